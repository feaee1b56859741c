// Stand-in for the support library's colour look-up, under its shrunk name.
package android.support.v4.a;

import android.content.Context;

public class a {

    public static int b(Context context, int id) {
        return context.getColor(id);
    }
}

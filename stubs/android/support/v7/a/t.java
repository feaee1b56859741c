// Stand-in for the support library's dialog builder, under its shrunk names.
package android.support.v7.a;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public class t extends AlertDialog.Builder {

    public t(Context context, int theme) {
        super(context, theme);
    }

    public t a(CharSequence title) {
        return (t) setTitle(title);
    }

    public t b(View view) {
        return (t) setView(view);
    }

    public t a(CharSequence text, DialogInterface.OnClickListener listener) {
        return (t) setPositiveButton(text, listener);
    }

    public t b(CharSequence text, DialogInterface.OnClickListener listener) {
        return (t) setNegativeButton(text, listener);
    }
}

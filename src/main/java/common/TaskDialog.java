/*
 * Bottom-sheet-styled dialog for a notice. Its view is inflated in the constructor and exposed
 * through contentView for the caller to fill, and the close button dismisses it.
 */
package common;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import app.baf.com.quavirio.R;

/**
 * A park's notice in full (the caller fills contentView), closed by its button.
 */
public class TaskDialog extends Dialog {

    public final TextView contentView;

    public TaskDialog(Context context, int kind, byte unused) {
        super(context, R.style.ActionSheetDialogStyle);
        // Inflated with no parent, so the root's layout size from XML is not applied; show() sets
        // the window size instead.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_html_content, null);
        setContentView(view);
        contentView = view.findViewById(R.id.html_content_text);
        view.findViewById(R.id.html_content_close).setOnClickListener(v -> dismiss());
    }

    @Override
    public void show() {
        super.show();
        // Runs on every show: the window spans the full width and wraps its content's height.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }
}

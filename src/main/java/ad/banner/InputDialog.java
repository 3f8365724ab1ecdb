/*
 * Shows a dialog with a text field, a submit image and a close image, sized to 90% of the screen
 * width. onCreate builds the views and then sizes the window. onClick hands non-empty text to the
 * registered OnSubmitListener, shows a toast on empty text, and dismisses the dialog on close.
 */
package ad.banner;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.xd.fkzxc.mig.R;

import app.strings.StringDecoder2;

public class InputDialog extends Dialog implements View.OnClickListener {
    /**
     * The view fields stay null until onCreate runs setupViews, which happens when the dialog is
     * first created or shown.
     */
    public LayoutInflater inflater;
    public ImageView closeButton;
    public EditText inputField;
    public ImageView submitButton;
    public InputDialog.OnSubmitListener listener;

    public InputDialog(Context context, int theme) {
        super(context, theme);
    }

    public void setupViews() {
        Context context = getContext();
        String packageName = context.getPackageName();
        String serviceName = StringDecoder2.decode(new byte[]{}, 103);
        // The system service named by the decoded string is cast to LayoutInflater; any other kind
        // of service would fail the cast.
        inflater = (LayoutInflater) context.getSystemService(serviceName);
        // Inflating with a null root drops the layout params of the XML root, so the window's size
        // comes from setWidthRatio.
        ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.jw1, null);

        closeButton = (ImageView) layout.findViewById(R.id.cs5);
        inputField = (EditText) layout.findViewById(R.id.lsv);
        submitButton = (ImageView) layout.findViewById(R.id.nfh);

        submitButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);

        setContentView(layout);

        // Clears the window background so only the inflated layout is drawn.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    public void setListener(InputDialog.OnSubmitListener listener) {
        this.listener = listener;
    }

    public void setWidthRatio(float ratio) {
        Window window = this.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        double screenWidth = metrics.widthPixels;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Width is a fraction of the display width in pixels: 1080 px at ratio 0.9 gives 972.
        // Height follows the content.
        params.width = (int) (screenWidth * ratio);
        window.setAttributes(params);
    }

    @Override
    public void onClick(View v) {
        // Every click first fades the tapped view from transparent to opaque over 300 ms,
        // whichever button it is.
        ObjectAnimator btnAnimator = ObjectAnimator.ofFloat(v, View.ALPHA, 0.0f, 1.0f);
        btnAnimator.setDuration(300);
        btnAnimator.start();
        switch (v.getId()) {
            case R.id.nfh:
                String inputText = inputField.getText().toString();
                // isEmpty is true for null or zero-length text; text made only of whitespace
                // counts as input and is submitted.
                if (TextUtils.isEmpty(inputText)) {
                    Toast.makeText(getContext(), StringDecoder2.decode(new byte[]{}, 8), Toast.LENGTH_SHORT).show();
                } else {
                    // Without a listener a valid submit is ignored, and in either case the dialog
                    // stays open, because submitting never dismisses it.
                    if (listener != null) {
                        listener.onSubmit(inputText);
                    }
                }
                break;

            case R.id.cs5:
                dismiss();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupViews();
        setWidthRatio(0.9f);
        // Tapping outside the dialog also cancels it, in addition to the close button.
        setCanceledOnTouchOutside(true);
    }

    public interface OnSubmitListener {
        void onSubmit(String input);
    }
}

package app.dialog;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import app.strings.ByteStringDecoder;
import app.strings.StringDecoder2;

public class MessageActivity extends Activity {

    public Runnable showFirstToast = new Runnable() {
        @Override
        public void run() {
            MessageActivity.this.showToast(ByteStringDecoder.decode(new byte[]{}, 254));
        }
    };

    public Runnable showSecondToast = new Runnable() {
        @Override
        public void run() {
            MessageActivity.this.showToast(StringDecoder2.decode(new byte[]{}, 114));
        }
    };

    public ProgressDialog progressDialog;

    public String message = "";

    public Handler handler;

    public Runnable showMessageTask = new Runnable() {
        @Override
        public void run() {
            MessageActivity.this.showToast(MessageActivity.this.message);
        }
    };

    /**
     * Shows the text as a centered short toast on the handler's thread.
     */
    public void showToast(final String message) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Toast toast = Toast.makeText(MessageActivity.this, message, Toast.LENGTH_SHORT);
                toast.setGravity(17, 0, 0);
                toast.show();
            }
        });
    }

    public interface MessageCallback {
        void onMessage(String message);

        // 设置密码成功，参数为手机号
        void onSuccess(String phone);
    }

    public static MessageCallback callback;

    public interface RegisterCallback {
        // 实名注册成功，参数为姓名
        void onRegistered(String name);
    }

    public static RegisterCallback registerCallback;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new Handler();
    }

}

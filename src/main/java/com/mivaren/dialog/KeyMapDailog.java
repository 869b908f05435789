/*
 * Bottom-anchored comment box built as a DialogFragment. The send button trims the text, rejects
 * empty input with a toast, swaps itself for a progress bar and passes the text to
 * SendBackListener. The caller owns the rest of the exchange: it restores the button with
 * hideProgressdialog or closes the fragment.
 */
package com.mivaren.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.mivaren.R;

/**
 * 底部的评论输入框：输入内容后点“发送”交给SendBackListener，发送中显示进度，
 * 调用方完成后调用hideProgressdialog()和dismiss()
 */
public class KeyMapDailog extends DialogFragment {

    private String hintText;
    private SendBackListener sendBackListener;
    private EditText keyMapEditText;
    private Button keyMapSendButton;
    private ProgressBar keyMapProgressBar;

    public interface SendBackListener {
        void sendBack(String inputText);
    }

    /**
     * 系统重建Fragment时使用
     */
    public KeyMapDailog() {
    }

    public KeyMapDailog(String hintText, SendBackListener sendBackListener) {
        this.hintText = hintText;
        this.sendBackListener = sendBackListener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_key_map, null);
        dialog.setContentView(view);
        keyMapEditText = (EditText) view.findViewById(R.id.keyMapEditText);
        keyMapSendButton = (Button) view.findViewById(R.id.keyMapSendButton);
        keyMapProgressBar = (ProgressBar) view.findViewById(R.id.keyMapProgressBar);
        // After the system recreates the fragment through the no-arg constructor, hintText and
        // sendBackListener are null. The hint is then blank and sends reach no listener.
        keyMapEditText.setHint(hintText);
        keyMapSendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: input "  hi  " is sent as "hi"; input of only spaces trims to empty and
                // is refused.
                String inputText = keyMapEditText.getText().toString().trim();
                if (inputText.equals("")) {
                    Toast.makeText(getActivity(), "请输入内容", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The button stays hidden until hideProgressdialog runs, which blocks a second
                // send of the same text.
                keyMapSendButton.setVisibility(View.INVISIBLE);
                keyMapProgressBar.setVisibility(View.VISIBLE);
                if (sendBackListener != null) {
                    sendBackListener.sendBack(inputText);
                }
            }
        });
        //贴在底部，弹出软键盘
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Asks for the keyboard whenever the dialog window gains focus, together with requestFocus
        // on the field.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        keyMapEditText.requestFocus();
        return dialog;
    }

    /**
     * 隐藏发送中的进度
     */
    public void hideProgressdialog() {
        // The views exist only after onCreateDialog, so an earlier call does nothing.
        if (keyMapProgressBar != null) {
            keyMapProgressBar.setVisibility(View.GONE);
            keyMapSendButton.setVisibility(View.VISIBLE);
        }
    }
}

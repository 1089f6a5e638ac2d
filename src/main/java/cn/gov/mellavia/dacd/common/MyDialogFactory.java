/*
 * Builds and shows two kinds of AlertDialog with custom layouts: an update prompt and a one-button
 * message box. The update prompt fills its text from the "ver" entry in the "settings"
 * preferences, and its confirm button sends LOGIN_START_UPDATE to the Handler given to the
 * constructor. Each build call replaces the stored dialog, so getDialog returns whichever dialog
 * was built last.
 */
package cn.gov.mellavia.dacd.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.gov.mellavia.dacd.R;

public class MyDialogFactory {

    private Context context;
    private AlertDialog dialog;
    private Handler handler;

    public MyDialogFactory(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    public void buildSuccessDialog(String title) {
        // Mode 0 is MODE_PRIVATE. If "ver" was never stored, null is passed as the format
        // argument.
        SharedPreferences sp = context.getSharedPreferences("settings", 0);
        View view = LayoutInflater.from(context).inflate(R.layout.no_input_dialog_layout, null);
        TextView dialogTitleTv = (TextView) view.findViewById(R.id.submit_title);
        dialogTitleTv.setText(title);

        dialog = new AlertDialog.Builder(context).create();
        // Zero spacing lets the inflated layout fill the dialog without the default padding.
        dialog.setView(view, 0, 0, 0, 0);

        Button dialogCommitBtn = (Button) view.findViewById(R.id.submit_determine);
        Button dialogCancleBtn = (Button) view.findViewById(R.id.submit_cancel);
        TextView dialogInfoTv = (TextView) view.findViewById(R.id.submit_msg);

        dialogInfoTv.setText(context.getString(R.string.update, sp.getString("ver", null)));

        dialogCancleBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        dialogCommitBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The dialog is cancelled before the message is posted, so the Handler's update
                // work starts after the prompt is gone.
                dialog.cancel();
                handler.sendEmptyMessage(CommonInfo.LOGIN_START_UPDATE);
            }
        });
        dialog.show();
    }
    
    public void buildSingleBtnDialog(String title, String content) {
        // The layout must contain submit_title, dialog_content and submit_determine, otherwise
        // findViewById returns null and the setText or listener calls below throw.
        View view = LayoutInflater.from(context).inflate(R.layout.sigle_btn_dialog, null);
        TextView dialogTitleTv = (TextView) view.findViewById(R.id.submit_title);
        TextView dialogContenxt = (TextView) view.findViewById(R.id.dialog_content);
        dialogTitleTv.setText(title);
        dialogContenxt.setText(content);

        dialog = new AlertDialog.Builder(context).create();
        dialog.setView(view, 0, 0, 0, 0);

        Button dialogCommitBtn = (Button) view.findViewById(R.id.submit_determine);
        dialogCommitBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        dialog.show();
    }
    
    /**
     * Returns null until one of the build methods has been called.
     */
    public AlertDialog getDialog() {
        return dialog;
    }
}

/*
 * A dialog built from dialog_privacy that neither the back key nor an outside touch can dismiss,
 * so only code can close it.
 */
package com.brinevo.ghost.zhongzi.ui.activitys;

import android.app.Dialog;
import android.content.Context;

import com.brinevo.ghost.zhongzi.R;

//首次启动时的隐私政策提示, 只能点退出或同意
public class PrivacyDialog extends Dialog {
    public PrivacyDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_privacy);
        setCancelable(false);
    }
}

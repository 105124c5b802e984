/*
 * Text screen whose title and body both come from getTitleAndText, so a subclass changes both by
 * overriding one method. The back row simply finishes the screen.
 */
package com.brinevo.ghost.zhongzi.ui.activitys;

import android.view.View;
import android.widget.TextView;

import com.brinevo.ghost.zhongzi.R;
import com.brinevo.ghost.zhongzi.base.BaseActivity;

//用户协议
public class TermsActivity extends BaseActivity {
    @Override
    protected int getLayout() {
        return R.layout.activity_text;
    }

    /**
     * Index 0 is the title string resource and index 1 is the body; an override must return at
     * least two entries.
     */
    protected int[] getTitleAndText() {
        return new int[]{R.string.privacy_tips_key1, R.string.yonghu};
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.title_name)).setText(getTitleAndText()[0]);
        ((TextView) findViewById(R.id.txt_content)).setText(getTitleAndText()[1]);
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}

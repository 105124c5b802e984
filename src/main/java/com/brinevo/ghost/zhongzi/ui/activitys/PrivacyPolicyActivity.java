/*
 * Reuses the terms screen and swaps in the privacy title and policy text by overriding
 * getTitleAndText.
 */
package com.brinevo.ghost.zhongzi.ui.activitys;

import com.brinevo.ghost.zhongzi.R;

//隐私政策
public class PrivacyPolicyActivity extends TermsActivity {
    @Override
    protected int[] getTitleAndText() {
        return new int[]{R.string.privacy_tips_key2, R.string.privacy_policy};
    }
}

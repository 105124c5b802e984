/*
 * Shows at most one promoted-app row built from preferences. Its texts come from rectitle and
 * recontent, and tapping it hands redownurl to UpdateManager. The row exists only while reisup
 * reads "1".
 */
package com.brinevo.ghost.zhongzi.ui.activitys;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.brinevo.ghost.zhongzi.R;
import com.brinevo.ghost.zhongzi.base.BaseActivity;
import com.brinevo.ghost.zhongzi.utils.PreUtils;
import com.brinevo.ghost.zhongzi.utils.UpdateManager;
import com.brinevo.ghost.zhongzi.widget.theme.ColorTextView;
import com.jude.easyrecyclerview.EasyRecyclerView;

public class WelfareActivity extends BaseActivity {
    @BindView(R.id.title_name)
    ColorTextView titleName;
    @BindView(R.id.recyclerView)
    EasyRecyclerView mRecyclerView;

    @Override
    protected int getLayout() {
        return R.layout.activity_list;
    }

    @Override
    protected void initView() {
        titleName.setText(R.string.welfare);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setEmptyView(R.layout.view_empty);
        //推荐的应用, 点击下载安装
        mRecyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the
                // platform two-line item layout; its text1 and text2 are filled below.
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(android.R.layout.simple_list_item_2, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(PreUtils.getString(mContext, "rectitle", ""));
                ((TextView) holder.itemView.findViewById(android.R.id.text2)).setText(PreUtils.getString(mContext, "recontent", ""));
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Follows the same UpdateManager path as the home screen's update dialog,
                        // fed with the recommendation's address and text.
                        new UpdateManager(mContext).showNoticeDialog(PreUtils.getString(mContext, "redownurl", ""),
                                PreUtils.getString(mContext, "recontent", ""));
                    }
                });
            }

            @Override
            public int getItemCount() {
                // Preferences are read on every call, so the count reflects the flag at the moment
                // the list asks. With the flag off, the empty view shows instead.
                return PreUtils.getString(mContext, "reisup", "0").equals("1") ? 1 : 0;
            }
        });
    }

    void onClick() {
        finish();
    }
}

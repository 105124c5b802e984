/*
 * Binds a list of VideoInfo to item_video rows that show the title. Tapping a row starts
 * VideoInfoActivity with that row's entry.
 */
package com.brinevo.ghost.zhongzi.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brinevo.ghost.zhongzi.R;
import com.brinevo.ghost.zhongzi.model.bean.VideoInfo;
import com.brinevo.ghost.zhongzi.ui.activitys.VideoInfoActivity;

import java.util.List;

//视频列表, 点一行打开它的播放页
public class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<VideoInfo> mVideos;

    public VideoAdapter(List<VideoInfo> videos) {
        // Keeps the caller's list object itself rather than a copy, so later changes to it appear
        // once the adapter is notified.
        mVideos = videos;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The empty anonymous subclass exists because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final VideoInfo videoInfo = mVideos.get(position);
        ((TextView) holder.itemView.findViewById(R.id.tv_title)).setText(videoInfo.title);
        // A new listener is set on every bind, so a recycled row opens the entry it now shows, not
        // its old one.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VideoInfoActivity.start(v.getContext(), videoInfo);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mVideos.size();
    }
}

/*
 * One list screen for three sources, chosen by the list extra. It shows the records saved under
 * that preference key; for downloads it also shows every file in the engine's download folder.
 * Tapping a row opens VideoInfoActivity.
 */
package com.brinevo.ghost.zhongzi.ui.activitys;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.BindView;

import com.brinevo.ghost.zhongzi.R;
import com.brinevo.ghost.zhongzi.base.BaseActivity;
import com.brinevo.ghost.zhongzi.model.bean.VideoInfo;
import com.brinevo.ghost.zhongzi.ui.adapter.VideoAdapter;
import com.brinevo.ghost.zhongzi.utils.FileUtils;
import com.brinevo.ghost.zhongzi.utils.PreUtils;
import com.brinevo.ghost.zhongzi.widget.theme.ColorTextView;
import com.jude.easyrecyclerview.EasyRecyclerView;

import java.io.File;
import java.util.List;

public class VideoListActivity extends BaseActivity {
    //列表: 收藏和播放记录是保存的列表的键, 下载是下载引擎保存的视频文件
    public static final String COLLECTION = "collect";
    public static final String HISTORY = "history";
    public static final String DOWNLOADS = "downloads";
    @BindView(R.id.title_name)
    ColorTextView mTitleName;
    @BindView(R.id.recyclerView)
    EasyRecyclerView mRecyclerView;

    public static void start(Context context, int title, String list) {
        // title is a string resource id, and list is one of the constants defined in this class.
        context.startActivity(new Intent(context, VideoListActivity.class).putExtra("title", title).putExtra("list", list));
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_list;
    }

    @Override
    protected void initView() {
        mTitleName.setText(getIntent().getIntExtra("title", 0));
        String list = getIntent().getStringExtra("list");
        // For downloads, this parses whatever is saved under the downloads key before the folder's
        // files are appended.
        List<VideoInfo> videos = VideoInfo.parse(PreUtils.getString(this, list, ""));
        // listFiles returns null when the folder is missing or unreadable. In that case, as for
        // every other key, no files are added.
        File[] files = list.equals(DOWNLOADS) ? new File(FileUtils.getDownDir()).listFiles() : null;
        if (files != null) {
            for (File file : files) {
                VideoInfo videoInfo = new VideoInfo();
                videoInfo.title = file.getName();
                // Index 0 with the absolute path makes a downloaded .torrent file open file index
                // 0 through the engine, while a video file plays directly. score stays null.
                videoInfo.dataId = "0";
                videoInfo.moreURL = file.getAbsolutePath();
                videos.add(videoInfo);
            }
        }
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The list shows this view in place of rows when the adapter holds no items.
        mRecyclerView.setEmptyView(R.layout.view_empty);
        mRecyclerView.setAdapter(new VideoAdapter(videos));
    }

    void back() {
        finish();
    }
}

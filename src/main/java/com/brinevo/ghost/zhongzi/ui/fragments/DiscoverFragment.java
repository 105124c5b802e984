/*
 * A deck of cards built from the history preference list, reloaded each time the page becomes
 * visible. Each card shows a title and opens VideoInfoActivity. The next button swipes the top
 * card away. An empty deck reveals a label that reloads the deck when tapped. The search button
 * moves the home screen to its first tab.
 */
package com.brinevo.ghost.zhongzi.ui.fragments;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;

import com.brinevo.ghost.zhongzi.R;
import com.brinevo.ghost.zhongzi.base.BaseFragment;
import com.brinevo.ghost.zhongzi.model.bean.VideoInfo;
import com.brinevo.ghost.zhongzi.ui.activitys.VideoInfoActivity;
import com.brinevo.ghost.zhongzi.utils.PreUtils;
import com.brinevo.ghost.zhongzi.widget.LVGhost;
import com.brinevo.ghost.zhongzi.widget.SwipeDeck;
import com.brinevo.ghost.zhongzi.widget.theme.ColorTextView;
import com.daprlabs.cardstack.SwipeFrameLayout;

import java.util.List;

//发现: 保存的视频一张张卡片翻看
public class DiscoverFragment extends BaseFragment implements SwipeDeck.SwipeEventCallback {
    @BindView(R.id.title_name)
    ColorTextView titleName;
    @BindView(R.id.swipe_deck)
    SwipeDeck swipeDeck;
    @BindView(R.id.swipeLayout)
    SwipeFrameLayout swipeLayout;
    @BindView(R.id.loading)
    LVGhost loading;
    @BindView(R.id.btn_next)
    Button btn_next;
    @BindView(R.id.btn_search)
    Button btn_search;
    @BindView(R.id.tv_nomore)
    TextView tvNomore;

    @Override
    protected int getLayout() {
        return R.layout.fragment_discover;
    }

    @Override
    protected void initView(LayoutInflater inflater) {
        // Registering the callback lets the deck report, through cardsDepleted, when its last card
        // is gone.
        swipeDeck.setEventCallback(this);
    }

    @Override
    protected void lazyFetchData() {
        loading.setVisibility(View.VISIBLE);
        // The label is hidden first so that a reload starts without it; it comes back only through
        // cardsDepleted.
        tvNomore.setVisibility(View.GONE);
        // Reads the same history records that MineFragment lists, in the ~~ and | format that
        // VideoInfo.parse expects.
        final List<VideoInfo> videos = VideoInfo.parse(PreUtils.getString(mContext, "history", ""));
        swipeDeck.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return videos.size();
            }

            @Override
            public Object getItem(int position) {
                return videos.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                View card = LayoutInflater.from(mContext).inflate(R.layout.item_video, parent, false);
                ((TextView) card.findViewById(R.id.tv_title)).setText(videos.get(position).title);
                card.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position is captured for each card, so the listener opens that card's
                        // own entry.
                        VideoInfoActivity.start(mContext, videos.get(position));
                    }
                });
                return card;
            }
        });
        loading.setVisibility(View.GONE);
    }

    @Override
    public void cardsDepleted() {
        // The deck calls this once its last card is gone; the label it reveals is also the reload
        // control.
        tvNomore.setVisibility(View.VISIBLE);
    }

    void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                swipeDeck.swipeTopCard();
                break;
            case R.id.tv_nomore:
                lazyFetchData();
                break;
            // Checking the first radio button runs MainActivity's tab listener, which turns the
            // pager to page 0.
            case R.id.btn_search:
                //到推荐页输入磁力链
                ((RadioButton) getActivity().findViewById(R.id.tab_rb_0)).setChecked(true);
                break;
        }
    }
}

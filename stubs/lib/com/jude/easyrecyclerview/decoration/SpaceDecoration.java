// Stand-in for EasyRecyclerView's spacing (com.jude.easyrecyclerview), which no registry serves: only the members the app calls.
package com.jude.easyrecyclerview.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpaceDecoration extends RecyclerView.ItemDecoration {
    private final int space;
    private boolean paddingEdgeSide = true;
    private boolean paddingStart = true;

    public SpaceDecoration(int space) {
        this.space = space;
    }

    public void setPaddingEdgeSide(boolean paddingEdgeSide) {
        this.paddingEdgeSide = paddingEdgeSide;
    }

    public void setPaddingStart(boolean paddingStart) {
        this.paddingStart = paddingStart;
    }

    public void setPaddingHeaderFooter(boolean paddingHeaderFooter) {
        // the stand-in's lists have no header or footer
    }

    /**
     * Treats every list as one vertical column, unlike the library, which also splits space across
     * grid spans.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int edge = paddingEdgeSide ? space : 0;
        int top = paddingStart && parent.getChildAdapterPosition(view) == 0 ? space : 0;
        outRect.set(edge, top, edge, space);
    }
}

/*
 * Serializable video entry that also converts to and from the text stored in preferences. record
 * joins its fields with ~~, and parse reads back a |-joined string of such records.
 */
package com.brinevo.ghost.zhongzi.model.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VideoInfo implements Serializable {
    public String title;
    //种子里的文件序号
    public String dataId;
    //种子文件或视频文件的路径
    public String moreURL;
    //磁力链的 hash
    public String score;

    //保存的列表: 每条为 标题~~序号~~路径~~hash, 条目之间用 | 分隔
    public static List<VideoInfo> parse(String saved) {
        List<VideoInfo> list = new ArrayList<>();
        // A string with no ~~ holds no record, so an empty save gives an empty list. A record such
        // as "A~~2~~p~~h" gives title A, dataId 2, moreURL p and score h.
        if (saved.contains("~~")) {
            for (String record : saved.split("\\|")) {
                String[] item = record.split("~~");
                VideoInfo videoInfo = new VideoInfo();
                videoInfo.title = item[0];
                videoInfo.dataId = item[1];
                videoInfo.moreURL = item[2];
                videoInfo.score = item[3];
                list.add(videoInfo);
            }
        }
        return list;
    }

    public String record() {
        return title + "~~" + dataId + "~~" + moreURL + "~~" + score;
    }
}

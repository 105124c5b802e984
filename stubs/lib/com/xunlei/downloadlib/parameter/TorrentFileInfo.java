// Stand-in for the torrent engine (com.xunlei.downloadlib), which no registry serves: one file of a torrent.
package com.xunlei.downloadlib.parameter;

public class TorrentFileInfo {
    public String mFileName;
    public long mFileSize;
    public int mFileIndex;
    // path of the file inside the torrent's content, '/'-separated
    public String mSubPath;
}

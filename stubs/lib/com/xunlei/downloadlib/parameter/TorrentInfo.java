// Stand-in for the torrent engine (com.xunlei.downloadlib), which no registry serves: a parsed .torrent file.
package com.xunlei.downloadlib.parameter;

public class TorrentInfo {
    public int mFileCount;
    public TorrentFileInfo[] mSubFileInfo;
}

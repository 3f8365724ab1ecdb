package app.share;

/**
 * 下载/分享条目：文本（文件名）、路径（链接）与排序参数
 */
public class ShareData {
    public int priority;
    public int offset;
    public int level;
    public int version;
    public String text;
    public String path;
}

package app.config;

/**
 * 消费记录：金额（分）、次数、页码与状态（0 为已支付，计入限额）
 */
public class AppConfig {

    private String url = "";
    private String host = "";
    private String message = "";
    private int type;
    private int count;
    private int pageIndex = -1;
    private int status = 1;

    public void setUrl(String url) {
        this.url = url;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    // 金额（分）
    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}

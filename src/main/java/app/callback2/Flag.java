package app.callback2;

/**
 * 无成员的标记接口
 */
public interface Flag {
}

package app.json.counter;

/**
 * 只用来选择构造方法的标记类型
 */
public interface ConstructorAccess {
}

package app.expr.eval.parse;

import app.expr.eval.Node2;

import java.util.Deque;

/**
 * 从 cursor 处识别一个记号, 压入 stack, 返回新的位置; 不能识别时返回 cursor
 */
public interface RuleMatcher {
    int match(String src, int cursor, Deque<Node2> stack);
}

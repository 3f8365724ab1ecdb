package app.expr.eval.parse.rules;

import app.expr.eval.Node2;
import app.expr.eval.parse.RuleMatcher;

import java.util.Deque;

/**
 * 一条记号规则: 能识别 cursor 处的记号时压入节点并返回新位置, 否则交给 next
 */
public interface ParseRule {
    int apply(String src, int cursor, Deque<Node2> stack, RuleMatcher next);
}

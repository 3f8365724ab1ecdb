/*
 * Compiles a formula string into a tree of Node2 once, at construction, and later evaluates that
 * tree against named JSON objects. At each cursor position a static chain of parse rules is
 * consulted, and matched pieces go onto a node deque. compile drains that deque into a list, and
 * TreeBuilder assembles the list into root.
 */
package app.expr.eval;

import com.bytedance.adsdk.a.a.b_2;

import app.expr.eval.parse.RuleMatcher;
import app.expr.eval.parse.rules.FunctionRule;
import app.expr.eval.parse.rules.GroupRule;
import app.expr.eval.parse.rules.NumberRule;
import app.expr.eval.parse.rules.OperatorRule;
import app.expr.eval.parse.rules.ParseRule;
import app.expr.eval.parse.rules.StringRule;
import app.expr.eval.parse.rules.TokenRule;
import app.expr.eval.parse.rules.VariableRule;
import app.expr.eval.TreeBuilder;

import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 解析 formula 字符串的对象
 */
public class ExprParser {
    /**
     * 根节点
     */
    public Node2 root;

    public final RuleMatcher matcher;

    public Deque<Node2> nodeStack = new LinkedList<>();

    public String source;

    public static final RuleMatcher rootRule;

    static {

        ParseRule[] rules = {
                new VariableRule(),
                new TokenRule(),
                new NumberRule(),
                new GroupRule(),
                new StringRule(),
                new OperatorRule(),
                new FunctionRule(),
        };
        int length = rules.length;
        // The end of the chain consumes nothing, so text that no rule accepts returns the same
        // cursor and makes compile fail.
        RuleMatcher matcher = new RuleMatcher() {
            @Override
            public int match(String ds, int cursor, Deque<Node2> context) {
                return cursor;
            }
        };
        // 从后往前把规则串成链，每条规则可交给下一条处理
        for (int i = length - 1; i > -1; i--) {
            ParseRule rule = rules[i];
            // next is captured per iteration so that each wrapper calls its own successor; after
            // the loop the outermost wrapper tries rules[0] first.
            RuleMatcher next = matcher;
            matcher = new RuleMatcher() {
                @Override
                public int match(String ds, int cursor, Deque<Node2> context) {
                    return rule.apply(ds, cursor, context, next);
                }
            };
        }
        rootRule = matcher;
    }

    public ExprParser(String source, RuleMatcher rootRule) {
        matcher = rootRule;
        this.source = source;
        try {
            compile();
        } catch (Exception e) {
            // Any compile failure, including the unrecognised-character error, is rethrown as b_2
            // carrying the source.
            throw new b_2(source, e);
        }

    }

    public static ExprParser parse(String formula) {
        return new ExprParser(formula, rootRule);
    }

    /**
     * The cast is unchecked, so a mismatched result type surfaces as a ClassCastException where
     * the caller assigns the result.
     */
    public <T> T evaluate(Map<String, JSONObject> params) {
        return (T) root.evaluate(params);
    }

    /**
     * 编译
     */
    public final void compile() {
        int length = source.length();
        int cursor = 0;
        while (cursor < length) {
            int nextCursor = matcher.match(source, cursor, nodeStack);
            // Without this check, a match that does not advance the cursor would loop forever.
            if (nextCursor == cursor) {
                throw new IllegalArgumentException("无法识别的表达式，解析过程预见无法识别的字符:" + source.substring(0, cursor));
            }
            cursor = nextCursor;
        }

        List<Node2> nodes = new ArrayList<>();
        while (true) {
            Node2 node = nodeStack.pollFirst();
            if (node == null) {
                break;
            }
            // Inserting each polled head at index 0 reverses the deque, so the node polled last
            // ends up first.
            nodes.add(0, node);
        }
        root = TreeBuilder.build(nodes, source, cursor);
        // With the deque set to null, compile cannot run a second time on this instance.
        nodeStack = null;
    }

    public <T> T evaluateJson(JSONObject templateData) {
        Map<String, JSONObject> variables = new HashMap<>();
        // A plain JSON object is reachable in the formula only under the fixed name default_key.
        variables.put("default_key", templateData);
        return evaluate(variables);
    }
}

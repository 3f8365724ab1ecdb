package app.expr.eval.node;

import org.json.JSONObject;

import app.expr.eval.Node2;
import app.expr.eval.operator.OperatorType;

import java.util.Map;

/**
 * 运算符. 解析时先作为记号 (left/right 为空), 由 TreeBuilder 填上操作数.
 * 数字按 double 计算, 结果为整数时给出 Long; + 有一边是字符串时拼接.
 */
public class OperatorNode implements Node2 {
    public final OperatorType type;
    public Node2 left;
    public Node2 right;

    public OperatorNode(OperatorType type) {
        this.type = type;
    }

    @Override
    public String getSymbol() {
        return type.symbol;
    }

    @Override
    public OperatorType getOperator() {
        return type;
    }

    @Override
    public Object evaluate(Map<String, JSONObject> variables) {
        if (type == OperatorType.NOT) {
            return !isTrue(right.evaluate(variables));
        }
        if (type == OperatorType.NEG) {
            return number(-toDouble(right.evaluate(variables)));
        }
        Object a = left.evaluate(variables);
        if (type == OperatorType.AND) {
            return isTrue(a) && isTrue(right.evaluate(variables));
        }
        if (type == OperatorType.OR) {
            return isTrue(a) || isTrue(right.evaluate(variables));
        }
        Object b = right.evaluate(variables);
        switch (type) {
            case EQ:
                return same(a, b);
            case NE:
                return !same(a, b);
            case GT:
                return ordered(a, b) && compare(a, b) > 0;
            case GE:
                return ordered(a, b) && compare(a, b) >= 0;
            case LT:
                return ordered(a, b) && compare(a, b) < 0;
            case LE:
                return ordered(a, b) && compare(a, b) <= 0;
            case ADD:
                if (a instanceof String || b instanceof String) {
                    return String.valueOf(a) + b;
                }
                return number(toDouble(a) + toDouble(b));
            case SUB:
                return number(toDouble(a) - toDouble(b));
            case MUL:
                return number(toDouble(a) * toDouble(b));
            case DIV:
                return number(toDouble(a) / toDouble(b));
            case MOD:
                return number(toDouble(a) % toDouble(b));
            default:
                throw new IllegalStateException(type.name());
        }
    }

    public static boolean isTrue(Object v) {
        if (v instanceof Boolean) {
            return (Boolean) v;
        }
        if (v instanceof Number) {
            return ((Number) v).doubleValue() != 0;
        }
        if (v instanceof String) {
            return !((String) v).isEmpty();
        }
        return v != null && v != JSONObject.NULL;
    }

    public static double toDouble(Object v) {
        if (v instanceof Number) {
            return ((Number) v).doubleValue();
        }
        if (v instanceof Boolean) {
            return (Boolean) v ? 1 : 0;
        }
        try {
            return Double.parseDouble(String.valueOf(v));
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    public static Object number(double d) {
        if (d == Math.rint(d) && !Double.isInfinite(d) && Math.abs(d) < 9.0E15) {
            return (long) d;
        }
        return d;
    }

    public static boolean same(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            return ((Number) a).doubleValue() == ((Number) b).doubleValue();
        }
        return a == null ? b == null : a.equals(b);
    }

    /** Two strings, or two values that both read as numbers; a missing or non-numeric one compares false. */
    public static boolean ordered(Object a, Object b) {
        return a instanceof String && b instanceof String || !Double.isNaN(toDouble(a)) && !Double.isNaN(toDouble(b));
    }

    public static int compare(Object a, Object b) {
        if (a instanceof String && b instanceof String) {
            return ((String) a).compareTo((String) b);
        }
        return Double.compare(toDouble(a), toDouble(b));
    }
}

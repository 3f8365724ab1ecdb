package app.expr.eval.operator;

/**
 * 运算符及其优先级 (数值越大越先计算)
 */
public enum OperatorType {
    OR("||", 1),
    AND("&&", 2),
    EQ("==", 3),
    NE("!=", 3),
    GE(">=", 4),
    LE("<=", 4),
    GT(">", 4),
    LT("<", 4),
    ADD("+", 5),
    SUB("-", 5),
    MUL("*", 6),
    DIV("/", 6),
    MOD("%", 6),
    NOT("!", 7),
    NEG("-", 7);

    public final String symbol;
    public final int priority;

    OperatorType(String symbol, int priority) {
        this.symbol = symbol;
        this.priority = priority;
    }

    public boolean isUnary() {
        return this == NOT || this == NEG;
    }
}

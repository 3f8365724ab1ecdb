package app.expr.eval;

import app.expr.eval.node.OperatorNode;
import app.expr.eval.operator.OperatorType;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;

/**
 * 按运算符优先级把记号序列组成语法树
 */
public class TreeBuilder {

    public static Node2 build(List<Node2> nodes, String source, int length) {
        Deque<Node2> operands = new ArrayDeque<>();
        Deque<OperatorNode> operators = new ArrayDeque<>();
        boolean expectOperand = true;
        for (Node2 node : nodes) {
            if (node.getOperator() == null) {
                if (!expectOperand) {
                    throw new IllegalArgumentException("缺少运算符: " + node.getSymbol() + " in " + source);
                }
                operands.push(node);
                expectOperand = false;
                continue;
            }
            OperatorNode operator = (OperatorNode) node;
            if (expectOperand) {
                // 一元运算符: 负号与逻辑非
                if (operator.type == OperatorType.SUB) {
                    operator = new OperatorNode(OperatorType.NEG);
                } else if (operator.type != OperatorType.NOT) {
                    throw new IllegalArgumentException("缺少操作数: " + operator.getSymbol() + " in " + source);
                }
                operators.push(operator);
                continue;
            }
            while (!operators.isEmpty() && operators.peek().type.priority >= operator.type.priority) {
                reduce(operands, operators.pop(), source);
            }
            operators.push(operator);
            expectOperand = true;
        }
        if (expectOperand) {
            throw new IllegalArgumentException("表达式不完整: " + source.substring(0, length));
        }
        while (!operators.isEmpty()) {
            reduce(operands, operators.pop(), source);
        }
        return operands.pop();
    }

    private static void reduce(Deque<Node2> operands, OperatorNode operator, String source) {
        if (operands.isEmpty()) {
            throw new IllegalArgumentException("缺少操作数: " + source);
        }
        operator.right = operands.pop();
        if (!operator.type.isUnary()) {
            if (operands.isEmpty()) {
                throw new IllegalArgumentException("缺少操作数: " + source);
            }
            operator.left = operands.pop();
        }
        operands.push(operator);
    }
}

/*
 * Extends Node2 with callbacks for literal, operator and call nodes.
 */
package app.expr.eval;

public interface NodeVisitor extends Node2 {

    void visitLiteral(Node2 node);

    void visitOperator(Node2 node);

    void visitCall(Node2 node);
}

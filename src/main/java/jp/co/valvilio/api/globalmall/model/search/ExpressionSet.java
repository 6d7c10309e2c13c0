/*
 * Holds a search expression as a first operand plus operator and operand pairs, and renders it as
 * parenthesized infix text.
 */
package jp.co.valvilio.api.globalmall.model.search;

import java.util.List;

public class ExpressionSet extends Expression {
    public enum Operator {
        OR,
        AND,
        ANDNOT,
    }

    public static class OperatorOperandPair {
        Operator operator;
        Expression operand;
    }

    Expression firstOperand;
    List<OperatorOperandPair> operatorPairs;

    @Override
    public String toString() {
        String out = "(" + firstOperand.toString();
        // Operators are written by enum name, so pairs (AND, b) and (ANDNOT, c) after a first
        // operand a give "(a AND b ANDNOT c)".
        for (OperatorOperandPair oop : operatorPairs) {
            out += " " + oop.operator.name() + " " + oop.operand.toString();
        }
        return out + ")";
    }
}

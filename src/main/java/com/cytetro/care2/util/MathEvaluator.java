package com.cytetro.care2.util;

/**
 * Evaluates the arithmetic of calculated form questions once their question references have been
 * replaced by numbers, for example "3+0*2" or "(4.5 - 1) / 2".
 * <p>
 * Supports numbers (with decimals and exponents such as 1e3), + - * /, ^ for powers (right
 * associative), unary + and -, and parentheses; * and / bind tighter than + and -, and ^ tighter
 * than both. Division by zero gives an infinite or NaN result as in double arithmetic. Any other
 * text makes it throw an IllegalArgumentException (a RuntimeException).
 */
public final class MathEvaluator {

    private final String expression;
    private int position;

    private MathEvaluator(String expression) {
        this.expression = expression;
    }

    public static double eval(String expression) {
        if (expression == null) {
            throw new IllegalArgumentException("No expression");
        }
        MathEvaluator evaluator = new MathEvaluator(expression);
        double result = evaluator.parseExpression();
        evaluator.skipSpaces();
        if (evaluator.position < expression.length()) {
            throw evaluator.error("Unexpected '" + expression.charAt(evaluator.position) + "'");
        }
        return result;
    }

    /** expression := term (('+' | '-') term)* */
    private double parseExpression() {
        double value = parseTerm();
        while (true) {
            if (accept('+')) {
                value += parseTerm();
            } else if (accept('-')) {
                value -= parseTerm();
            } else {
                return value;
            }
        }
    }

    /** term := factor (('*' | '/') factor)* */
    private double parseTerm() {
        double value = parseFactor();
        while (true) {
            if (accept('*')) {
                value *= parseFactor();
            } else if (accept('/')) {
                value /= parseFactor();
            } else {
                return value;
            }
        }
    }

    /** factor := ('+' | '-') factor | power */
    private double parseFactor() {
        if (accept('+')) {
            return parseFactor();
        }
        if (accept('-')) {
            return -parseFactor();
        }
        return parsePower();
    }

    /** power := primary ('^' factor)? */
    private double parsePower() {
        double base = parsePrimary();
        if (accept('^')) {
            return Math.pow(base, parseFactor());
        }
        return base;
    }

    /** primary := number | '(' expression ')' */
    private double parsePrimary() {
        if (accept('(')) {
            double value = parseExpression();
            if (!accept(')')) {
                throw error("Missing ')'");
            }
            return value;
        }
        return parseNumber();
    }

    private double parseNumber() {
        skipSpaces();
        int start = position;
        while (position < expression.length()
                && (Character.isDigit(expression.charAt(position)) || expression.charAt(position) == '.')) {
            position++;
        }
        if (position == start) {
            throw error(position < expression.length()
                    ? "Unexpected '" + expression.charAt(position) + "'"
                    : "Unexpected end of expression");
        }
        // Exponent part, as in 2.5e-3
        if (position < expression.length() && (expression.charAt(position) == 'e' || expression.charAt(position) == 'E')) {
            int exponentStart = position;
            position++;
            if (position < expression.length() && (expression.charAt(position) == '+' || expression.charAt(position) == '-')) {
                position++;
            }
            int digitsStart = position;
            while (position < expression.length() && Character.isDigit(expression.charAt(position))) {
                position++;
            }
            if (position == digitsStart) {
                position = exponentStart;
            }
        }
        String number = expression.substring(start, position);
        try {
            return Double.parseDouble(number);
        } catch (NumberFormatException e) {
            throw error("Bad number '" + number + "'");
        }
    }

    private boolean accept(char c) {
        skipSpaces();
        if (position < expression.length() && expression.charAt(position) == c) {
            position++;
            return true;
        }
        return false;
    }

    private void skipSpaces() {
        while (position < expression.length() && Character.isWhitespace(expression.charAt(position))) {
            position++;
        }
    }

    private IllegalArgumentException error(String message) {
        return new IllegalArgumentException(message + " at " + position + " in \"" + expression + "\"");
    }
}

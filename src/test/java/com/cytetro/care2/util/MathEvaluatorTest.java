package com.cytetro.care2.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

/**
 * The formulas of calculated questions after QuestionViewFactory has put the saved numeric
 * answers (0 for unanswered ones) in place of the Qn references.
 */
public class MathEvaluatorTest {

    @Test
    public void evaluatesSubstitutedFormulasWithUsualPrecedence() {
        assertEquals(3.0, MathEvaluator.eval("3+0*2"), 0);
        assertEquals(1.75, MathEvaluator.eval("(4.5 - 1) / 2"), 0);
        // Left to right for - and /, right to left for ^.
        assertEquals(3.0, MathEvaluator.eval("10-4-3"), 0);
        assertEquals(1.0, MathEvaluator.eval("8/4/2"), 0);
        assertEquals(512.0, MathEvaluator.eval("2^3^2"), 0);
        // Negative answers land after an operator.
        assertEquals(8.0, MathEvaluator.eval("5--3"), 0);
        assertEquals(-6.0, MathEvaluator.eval("3*-2"), 0);
        assertEquals(0.5, MathEvaluator.eval("2^-1"), 0);
        assertEquals(-4.0, MathEvaluator.eval("-2^2"), 0);
        assertEquals(2500.0, MathEvaluator.eval("2.5e3"), 0);
        // Division by an unanswered question: the factory shows Infinity.
        assertEquals(Double.POSITIVE_INFINITY, MathEvaluator.eval("7/0"), 0);
    }

    @Test
    public void rejectsWhatIsNotArithmetic() {
        // The factory catches these and shows "Error in formula".
        for (String bad : new String[]{"", "3+", "(1+2", "1+2)", "1.2.3", "3 4", "Q1+2", "2(3)", null}) {
            try {
                MathEvaluator.eval(bad);
                fail("accepted " + bad);
            } catch (IllegalArgumentException expected) {
            }
        }
    }
}

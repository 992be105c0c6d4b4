/*
 * Evaluates audience-filter rules against numbers and strings. It returns TRUE or FALSE for a
 * decision, and null when the rule is incomplete, an operand fails to parse, or the rule type is
 * not handled. evaluateNumber compares a BigDecimal with a RuleValue by less-than, greater-than,
 * equality with an optional tolerance, or an inclusive range. evaluateString matches text against
 * a StringRule by regex, prefix, suffix, substring, equality or list membership, with optional
 * case folding. applyNegation flips a non-null result for negated filters, and subclasses supply
 * the filter id and the negated and required flags.
 */
package app.ads;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import app.common.Preconditions;
import app.rules.RuleValue;
import app.rules.StringRule;

public abstract class AudienceFilter {
    public Boolean booleanValue;

    public Boolean negatedValue;

    public Long longValue;

    public Long longLimit;
    public final String name;
    public final int kind;

    public abstract int getFilterId();

    public abstract boolean isNegated();

    public abstract boolean isRequired();

    // Flips the result when the filter is negated; a missing result stays null
    public static Boolean applyNegation(Boolean result, boolean negate) {
        if (result == null) {
            return null;
        }
        return Boolean.valueOf(result.booleanValue() ^ negate);
    }

    /**
     * Null means the rule can't decide: there is no comparison type, the type is 1, an operand is
     * missing or non-numeric, or the type lies outside 2 to 5.
     */
    public static Boolean evaluateNumber(BigDecimal value, RuleValue rule, double tolerance) {
        Preconditions.checkNotNull(rule);
        if (!rule.hasComparisonType() || rule.getComparisonType() == 1) {
            return null;
        }
        // Type 5 needs both bounds; every other type needs a single comparison value.
        if (rule.getComparisonType() == 5) {
            if (!rule.hasMinValue() || !rule.hasMaxValue()) {
                return null;
            }
        } else if (!rule.hasComparisonValue()) {
            return null;
        }
        BigDecimal minValue = null;
        BigDecimal maxValue = null;
        BigDecimal target = null;
        if (rule.getComparisonType() == 5) {
            // Strings are first checked with NumberUtils.isNumeric, and the BigDecimal parse is
            // guarded as well, so either failure returns null instead of throwing.
            if (!NumberUtils.isNumeric(rule.getMinValue()) || !NumberUtils.isNumeric(rule.getMaxValue())) {
                return null;
            }
            try {
                minValue = new BigDecimal(rule.getMinValue());
                maxValue = new BigDecimal(rule.getMaxValue());
            } catch (NumberFormatException e) {
                return null;
            }
        } else {
            if (!NumberUtils.isNumeric(rule.getComparisonValue())) {
                return null;
            }
            try {
                target = new BigDecimal(rule.getComparisonValue());
            } catch (NumberFormatException e) {
                return null;
            }
        }
        int comparisonType = rule.getComparisonType();
        if (comparisonType == 5 ? minValue == null : target == null) {
            return null;
        }
        Boolean result = null;
        // The switch is shifted by one: case 1 is type 2 (less than), case 2 is type 3 (greater
        // than), case 3 is type 4 (equality) and case 4 is type 5 (range).
        switch (comparisonType - 1) {
            case 1:
                if (target == null) {
                    return null;
                }
                return Boolean.valueOf(value.compareTo(target) < 0);
            case 2:
                if (target == null) {
                    return null;
                }
                return Boolean.valueOf(value.compareTo(target) > 0);
            case 3:
                if (target == null) {
                    return null;
                }
                // Example: target 5 with tolerance 0.1 gives exclusive limits 4.8 and 5.2, so 5.19
                // matches but 5.2 does not. With a tolerance of exactly 0, compareTo equality is
                // used, which ignores scale, so 5.0 equals 5.
                if (tolerance != 0.0d) {
                    // Equal within twice the tolerance on either side
                    BigDecimal lowerLimit = target.subtract(new BigDecimal(tolerance).multiply(new BigDecimal(2)));
                    BigDecimal upperLimit = target.add(new BigDecimal(tolerance).multiply(new BigDecimal(2)));
                    result = Boolean.valueOf(value.compareTo(lowerLimit) > 0 && value.compareTo(upperLimit) < 0);
                } else {
                    result = Boolean.valueOf(value.compareTo(target) == 0);
                }
                return result;
            case 4:
                if (minValue == null) {
                    return null;
                }
                // The range is inclusive: with min 10 and max 20, the values 10 and 20 give true
                // and 21 gives false.
                return (value.compareTo(minValue) < 0 || value.compareTo(maxValue) > 0) ? false : true;
            default:
                return null;
        }
    }

    /**
     * Null means the rule can't decide: the value is null, there is no match type, the type is 1,
     * the expression is missing (or the list is empty for type 7), or the type is not handled.
     */
    public static Boolean evaluateString(String value, StringRule rule, FilterContext context) {
        Preconditions.checkNotNull(rule);
        Boolean result = null;
        if (value == null) {
            return null;
        }
        if (rule.hasMatchType() && rule.getMatchType() != 1) {
            if (rule.getMatchType() == 7) {
                if (rule.getExpressionListCount() == 0) {
                    return null;
                }
            } else if (!rule.hasExpression()) {
                return null;
            }
            int matchType = rule.getMatchType();
            boolean caseSensitive = rule.isCaseSensitive();
            String expression;
            // Without case sensitivity, the expression and list items are upper-cased with
            // Locale.ENGLISH, the same way the value is upper-cased below, so results don't depend
            // on the device locale. Regex (type 2) keeps its text and relies on pattern flags
            // instead.
            if (!caseSensitive && matchType != 2 && matchType != 7) {
                expression = rule.getExpression().toUpperCase(Locale.ENGLISH);
            } else {
                expression = rule.getExpression();
            }
            List<String> expressionList;
            if (rule.getExpressionListCount() == 0) {
                expressionList = null;
            } else {
                expressionList = rule.getExpressionList();
                if (!caseSensitive) {
                    ArrayList<String> upperCased = new ArrayList<>(expressionList.size());
                    for (String item : expressionList) {
                        upperCased.add(item.toUpperCase(Locale.ENGLISH));
                    }
                    expressionList = Collections.unmodifiableList(upperCased);
                }
            }
            String regex;
            if (matchType == 2) {
                regex = expression;
            } else {
                regex = null;
            }
            // Type 7 needs a non-empty list; every other type needs an expression.
            if (matchType == 7 ? expressionList != null && !expressionList.isEmpty() : expression != null) {
                if (!caseSensitive && matchType != 2) {
                    value = value.toUpperCase(Locale.ENGLISH);
                }
                // The switch is shifted by one: case 1 is type 2 regex, then type 3 is prefix, 4
                // suffix, 5 substring, 6 exact equality and 7 list membership.
                switch (matchType - 1) {
                    case 1:
                        {
                            if (regex == null) {
                                break;
                            }
                            // matches() requires the whole value to match, not just part of it.
                            // Case-insensitive matching relies on these flags because the value
                            // was left in its original case.
                            int flags = caseSensitive ? 0 : Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE;
                            try {
                                result = Pattern.compile(regex, flags).matcher(value).matches();
                                break;
                            } catch (PatternSyntaxException e) {
                                // A bad pattern leaves the result null, and a warning is logged
                                // only when a context is given.
                                if (context != null) {
                                    context.warningLog.logWithValue(regex, "Invalid regular expression in REGEXP audience filter. expression");
                                }
                                break;
                            }
                        }
                    case 2:
                        result = value.startsWith(expression);
                        break;
                    case 3:
                        result = value.endsWith(expression);
                        break;
                    case 4:
                        result = value.contains(expression);
                        break;
                    case 5:
                        result = value.equals(expression);
                        break;
                    case 6:
                        if (expressionList == null) {
                            break;
                        }
                        result = expressionList.contains(value);
                        break;
                    default:
                        break;
                }
            }
        }
        return result;
    }

    public AudienceFilter(String name, int kind) {
        this.name = name;
        this.kind = kind;
    }
}

// Stand-in for the map SDK's style expressions: an operator with its arguments, kept as the
// style-spec array form ([operator, arg, ...]) that the layers hold.
package com.lk.mapsdk.map.platform.style.expressions;

import android.graphics.Color;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds style expressions as trees of an operator and its arguments; unlike the SDK's Expression,
 * neither this class nor ExpressionLiteral overrides equals or hashCode here, so two expressions
 * with the same operator and arguments compare unequal unless they are the same object.
 */
public class Expression {

    public final String operator;
    public final Expression[] arguments;

    public Expression(String operator, Expression... arguments) {
        this.operator = operator;
        this.arguments = arguments;
    }

    /**
     * Array form: nested Object[] for expressions, the value itself for literals.
     */
    public Object[] toArray() {
        List<Object> array = new ArrayList<>();
        array.add(operator);
        for (Expression argument : arguments) {
            if (argument instanceof ExpressionLiteral) {
                array.add(((ExpressionLiteral) argument).toValue());
            } else {
                array.add(argument.toArray());
            }
        }
        return array.toArray();
    }

    public static class ExpressionLiteral extends Expression {
        public final Object literal;

        public ExpressionLiteral(Object literal) {
            super("literal");
            this.literal = literal;
        }

        public Object toValue() {
            return literal;
        }

        @Override
        public Object[] toArray() {
            return new Object[]{"literal", literal};
        }
    }

    public static class Interpolator extends Expression {
        public Interpolator(String operator, Expression... arguments) {
            super(operator, arguments);
        }
    }

    public static class Stop {
        public final Object input;
        public final Object output;

        public Stop(Object input, Object output) {
            this.input = input;
            this.output = output;
        }
    }

    private static Expression toExpression(Object value) {
        return value instanceof Expression ? (Expression) value : new ExpressionLiteral(value);
    }

    public static Expression literal(Object value) {
        return new ExpressionLiteral(value);
    }

    public static Expression get(String key) {
        return new Expression("get", literal(key));
    }

    public static Expression has(String key) {
        return new Expression("has", literal(key));
    }

    public static Expression not(Expression input) {
        return new Expression("!", input);
    }

    public static Expression zoom() {
        return new Expression("zoom");
    }

    public static Expression heatmapDensity() {
        return new Expression("heatmap-density");
    }

    public static Expression lineProgress() {
        return new Expression("line-progress");
    }

    public static Expression geometryType() {
        return new Expression("geometry-type");
    }

    public static Expression rgb(Number red, Number green, Number blue) {
        return new Expression("rgb", literal(red), literal(green), literal(blue));
    }

    public static Expression rgba(Number red, Number green, Number blue, Number alpha) {
        return new Expression("rgba", literal(red), literal(green), literal(blue), literal(alpha));
    }

    public static Expression color(int color) {
        return rgba(Color.red(color), Color.green(color), Color.blue(color), Color.alpha(color) / 255f);
    }

    public static Expression eq(Expression left, Expression right) {
        return new Expression("==", left, right);
    }

    public static Expression gte(Expression left, Expression right) {
        return new Expression(">=", left, right);
    }

    public static Expression all(Expression... conditions) {
        return new Expression("all", conditions);
    }

    public static Expression toNumber(Expression input) {
        return new Expression("to-number", input);
    }

    public static Expression toString(Expression input) {
        return new Expression("to-string", input);
    }

    public static Expression toBool(Expression input) {
        return new Expression("to-boolean", input);
    }

    public static Expression switchCase(Expression... input) {
        return new Expression("case", input);
    }

    public static Stop stop(Object input, Object output) {
        return new Stop(input, output);
    }

    public static Interpolator linear() {
        return new Interpolator("linear");
    }

    public static Expression interpolate(Interpolator interpolation, Expression input, Stop... stops) {
        return interpolate(interpolation, input, flatten(stops));
    }

    public static Expression interpolate(Interpolator interpolation, Expression input, Expression... stops) {
        Expression[] arguments = new Expression[stops.length + 2];
        arguments[0] = interpolation;
        arguments[1] = input;
        System.arraycopy(stops, 0, arguments, 2, stops.length);
        return new Expression("interpolate", arguments);
    }

    public static Expression match(Expression input, Expression fallback, Stop... stops) {
        Expression[] pairs = flatten(stops);
        Expression[] arguments = new Expression[pairs.length + 2];
        arguments[0] = input;
        System.arraycopy(pairs, 0, arguments, 1, pairs.length);
        arguments[arguments.length - 1] = fallback;
        return new Expression("match", arguments);
    }

    private static Expression[] flatten(Stop[] stops) {
        Expression[] pairs = new Expression[stops.length * 2];
        for (int i = 0; i < stops.length; i++) {
            pairs[i * 2] = toExpression(stops[i].input);
            pairs[i * 2 + 1] = toExpression(stops[i].output);
        }
        return pairs;
    }

    @Override
    public String toString() {
        return Converter.toJson(toArray()).toString();
    }

    /**
     * Turns the JSON form a layer hands back into an Expression, and an array form into JSON.
     */
    public static class Converter {

        public static Expression convert(JsonElement element) {
            if (element == null || element.isJsonNull()) {
                return null;
            }
            if (!element.isJsonArray()) {
                return literal(toValue(element));
            }
            JsonArray array = element.getAsJsonArray();
            String operator = array.get(0).getAsString();
            if ("literal".equals(operator)) {
                return literal(toValue(array.get(1)));
            }
            Expression[] arguments = new Expression[array.size() - 1];
            for (int i = 1; i < array.size(); i++) {
                arguments[i - 1] = convert(array.get(i));
            }
            return "linear".equals(operator) ? new Interpolator(operator, arguments) : new Expression(operator, arguments);
        }

        private static Object toValue(JsonElement element) {
            JsonPrimitive primitive = element.getAsJsonPrimitive();
            if (primitive.isBoolean()) {
                return primitive.getAsBoolean();
            }
            if (primitive.isNumber()) {
                return primitive.getAsNumber();
            }
            return primitive.getAsString();
        }

        public static JsonElement toJson(Object value) {
            if (value instanceof Object[]) {
                JsonArray array = new JsonArray();
                for (Object item : (Object[]) value) {
                    array.add(toJson(item));
                }
                return array;
            }
            if (value instanceof Number) {
                return new JsonPrimitive((Number) value);
            }
            if (value instanceof Boolean) {
                return new JsonPrimitive((Boolean) value);
            }
            return new JsonPrimitive(String.valueOf(value));
        }
    }
}

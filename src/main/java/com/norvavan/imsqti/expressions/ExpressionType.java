/*
 * Maps QTI element names to factories that each build the matching Expression subclass under a
 * given parent. A static map, filled once from each constant's element name, lets getExpression
 * turn the name of a parsed element into a new node; Expression.startElement relies on this to
 * build the tree.
 */
package com.norvavan.imsqti.expressions;

import com.norvavan.imsqti.QTIClassInterface;

import java.util.HashMap;
import java.util.Map;

public enum ExpressionType {
	AND("and") {
		@Override
		public Expression create(QTIClassInterface parent) {
			return new And(parent);
		}
	},
	BASEVALUE("baseValue") {
		@Override
		public Expression create(QTIClassInterface parent) {
			return new BaseValue(parent);
		}
	},
	CORRECT("correct") {
		@Override
		public Expression create(QTIClassInterface parent) {
			return new Correct(parent);
		}
	},
	DELETE("delete") {
		@Override
		public Expression create(QTIClassInterface parent) {
			return new Delete(parent);
		}
	},
	ISNULL("isNull") {
		@Override
		public Expression create(QTIClassInterface parent) {
			return new IsNull(parent);
		}
	},
	MATCH("match") {
		@Override
		public Expression create(QTIClassInterface parent) {
			return new Match(parent);
		}
	},
	MAPRESPONSE("mapResponse") {
		@Override
		public Expression create(QTIClassInterface parent) {
			return new MapResponse(parent);
		}
	},
	MULTIPLE("multiple") {
		@Override
		public Expression create(QTIClassInterface parent) {
			return new Multiple(parent);
		}
	},
	NOT("not") {
		@Override
		public Expression create(QTIClassInterface parent) {
			return new Not(parent);
		}
	},
	OR("or") {
		@Override
		public Expression create(QTIClassInterface parent) {
			return new Or(parent);
		}
	},
	RANDOM("random") {
		@Override
		public Expression create(QTIClassInterface parent) {
			return new Random(parent);
		}
	},
	SUM("sum") {
		@Override
		public Expression create(QTIClassInterface parent) {
			return new Sum(parent);
		}
	},
	TESTVARIABLES("testVariables") {
		@Override
		public Expression create(QTIClassInterface parent) {
			return new TestVariables(parent);
		}
	},
	VARIABLE("variable") {
		@Override
		public Expression create(QTIClassInterface parent) {
			return new Variable(parent);
		}
	};

	/**
	 * The XML element name; matching against it is case-sensitive.
	 */
	private String name;
	private static Map<String, ExpressionType> expressiontypes = new HashMap<String, ExpressionType>();
	static {
		// Enum static blocks run after all constants are built, so each name is already set when
		// it is used as the key here.
		for (ExpressionType type : ExpressionType.values()) {
			expressiontypes.put(type.toString(), type);
		}
	}

	ExpressionType(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return name;
	}

	public abstract Expression create(QTIClassInterface parent);

	public static Expression getExpression(QTIClassInterface parent, String name) {
		// Lookup is exact, so "AND" or "And" finds nothing and null is returned; every hit builds
		// a new instance.
		ExpressionType type = expressiontypes.get(name);
		return (type != null) ? type.create(parent) : null;
	}

}

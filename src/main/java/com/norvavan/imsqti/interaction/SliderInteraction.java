/*
 * Models a sliderInteraction. parseAttributes reads the bounds, step and stepLabel, then defers to
 * BlockInteraction. orientation and reverse are never assigned here, so they stay null and false.
 */
package com.norvavan.imsqti.interaction;

import com.norvavan.imsqti.Orientation;
import com.norvavan.imsqti.QTIClassInterface;

import java.util.HashMap;

public class SliderInteraction extends BlockInteraction {
	private static final long serialVersionUID = -4805984176466787572L;
	private float lowerBound;
	private float upperBound;
	private int step;
	private boolean stepLabel = false;
	private Orientation orientation;
	private boolean reverse;

	public SliderInteraction() {
		this(null);
	}

	public SliderInteraction(QTIClassInterface parent) {
		super(parent);
	}

	public float getLowerBound() {
		return this.lowerBound;
	}

	public float getUpperBound() {
		return this.upperBound;
	}

	public int getStep() {
		return this.step;
	}

	public boolean getStepLabel() {
		return this.stepLabel;
	}

	public Orientation getOrientation() {
		return this.orientation;
	}

	public boolean getReverse() {
		return this.reverse;
	}

	public void parseAttributes(HashMap<String, String> attrs) {
		if (attrs.containsKey("lowerBound")) {
			// Float.parseFloat and Integer.parseInt throw NumberFormatException on malformed
			// values. Absent attributes leave the bounds and step at 0.
			this.lowerBound = Float.parseFloat(attrs.get("lowerBound"));
		}
		if (attrs.containsKey("upperBound")) {
			this.upperBound = Float.parseFloat(attrs.get("upperBound"));
		}
		if (attrs.containsKey("step")) {
			this.step = Integer.parseInt(attrs.get("step"));
		}
		if (attrs.containsKey("stepLabel")) {
			// Only the exact string "true" enables stepLabel.
			this.stepLabel = (attrs.get("stepLabel").equals("true") ? true
					: false);
		}
		super.parseAttributes(attrs);
	}

	public String getElementName() {
		return "sliderInteraction";
	}
}

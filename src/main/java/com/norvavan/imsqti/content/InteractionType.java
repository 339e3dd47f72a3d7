/*
 * Maps QTI element tag names to factories that build the matching content object under a given
 * parent. Each constant carries its tag string, which toString returns, and overrides create to
 * construct one object type with the parent passed through. A static initialiser indexes every
 * constant by that tag in a HashMap. getInteraction looks a raw element name up in that map, so a
 * caller such as ItemBody.startElement gets either a fresh object or null. Lookup is exact and
 * case-sensitive: "choiceInteraction" builds a ChoiceInteraction, while "ChoiceInteraction" finds
 * nothing.
 */
package com.norvavan.imsqti.content;

import com.norvavan.imsqti.QTIClassInterface;
import com.norvavan.imsqti.feedback.FeedbackBlock;
import com.norvavan.imsqti.interaction.AssociateInteraction;
import com.norvavan.imsqti.interaction.ChoiceInteraction;
import com.norvavan.imsqti.interaction.CustomInteraction;
import com.norvavan.imsqti.interaction.DrawingInteraction;
import com.norvavan.imsqti.interaction.EndAttemptInteraction;
import com.norvavan.imsqti.interaction.ExtendedTextInteraction;
import com.norvavan.imsqti.interaction.GapMatchInteraction;
import com.norvavan.imsqti.interaction.GraphicAssociateInteraction;
import com.norvavan.imsqti.interaction.GraphicGapMatchInteraction;
import com.norvavan.imsqti.interaction.GraphicOrderInteraction;
import com.norvavan.imsqti.interaction.HotspotInteraction;
import com.norvavan.imsqti.interaction.HottextInteraction;
import com.norvavan.imsqti.interaction.InlineChoiceInteraction;
import com.norvavan.imsqti.interaction.MatchInteraction;
import com.norvavan.imsqti.interaction.MediaInteraction;
import com.norvavan.imsqti.interaction.OrderInteraction;
import com.norvavan.imsqti.interaction.PositionObjectInteraction;
import com.norvavan.imsqti.interaction.SelectPointInteraction;
import com.norvavan.imsqti.interaction.SliderInteraction;
import com.norvavan.imsqti.interaction.TextEntryInteraction;
import com.norvavan.imsqti.interaction.UploadInteraction;

import java.util.HashMap;
import java.util.Map;

//-------------------------------------------------------------
/**
 * Interaction type enum.
 */
//-------------------------------------------------------------
public enum InteractionType
{
	//----------------------------------------------
	// Enums
	//----------------------------------------------

	ASSCOICATEINTERACTION("associateInteraction")
	{
		/**
		 * {@inheritDoc}
		 */
		@Override
		public QTIClassInterface create(QTIClassInterface parent)
		{
			// Each create returns a new object on every call. To support another tag, add a
			// constant with its exact tag string and a create override, and the static initialiser
			// picks it up automatically.
			return new AssociateInteraction(parent);
		}
	},
	CHOICEINTERACTION("choiceInteraction")
	{
		/**
		 * {@inheritDoc}
		 */
		@Override
		public QTIClassInterface create(QTIClassInterface parent)
		{
			return new ChoiceInteraction(parent);
		}
	},
	CUSTOMINTERACTION("customInteraction")
	{
		/**
		 * {@inheritDoc}
		 */
		@Override
		public QTIClassInterface create(QTIClassInterface parent)
		{
			return new CustomInteraction(parent);
		}
	},
	DRAWINGINTERACTION("drawingInteraction")
	{
		/**
		 * {@inheritDoc}
		 */
		@Override
		public QTIClassInterface create(QTIClassInterface parent)
		{
			return new DrawingInteraction(parent);
		}
	},
	ENDATTEMPTINTERACTION("endAttemptInteraction")
	{
		/**
		 * {@inheritDoc}
		 */
		@Override
		public QTIClassInterface create(QTIClassInterface parent)
		{
			return new EndAttemptInteraction(parent);
		}
	},
	EXTENDEDTEXTINTERACTION("extendedTextInteraction")
	{
		/**
		 * {@inheritDoc}
		 */
		@Override
		public QTIClassInterface create(QTIClassInterface parent)
		{
			return new ExtendedTextInteraction(parent);
		}
	},
	/**
	 * feedbackBlock is dispatched through the same table as the interactions; ItemBody tells it
	 * apart by tag name and casts the result to FeedbackBlock.
	 */
	FEEDBACKBLOCK("feedbackBlock")
	{
		/**
		 * {@inheritDoc}
		 */
		@Override
		public QTIClassInterface create(QTIClassInterface parent)
		{
			return new FeedbackBlock(parent);
		}
	},
	GAPMATCHINTERACTION("gapMatchInteraction")
	{
		/**
		 * {@inheritDoc}
		 */
		@Override
		public QTIClassInterface create(QTIClassInterface parent)
		{
			return new GapMatchInteraction(parent);
		}
	},
	GRAPHICASSOCIATEINTERACTION("graphicAssociateInteraction")
	{
		/**
		 * {@inheritDoc}
		 */
		@Override
		public QTIClassInterface create(QTIClassInterface parent)
		{
			return new GraphicAssociateInteraction(parent);
		}
	},
	GRAPHICGAPMATCHINTERACTION("graphicGapMatchInteraction")
	{
		/**
		 * {@inheritDoc}
		 */
		@Override
		public QTIClassInterface create(QTIClassInterface parent)
		{
			return new GraphicGapMatchInteraction(parent);
		}
	},
	GRAPHICORDERINTERACTION("graphicOrderInteraction")
	{
		/**
		 * {@inheritDoc}
		 */
		@Override
		public QTIClassInterface create(QTIClassInterface parent)
		{
			return new GraphicOrderInteraction(parent);
		}
	},
	HOTSPOTINTERACTION("hotspotInteraction")
	{
		/**
		 * {@inheritDoc}
		 */
		@Override
		public QTIClassInterface create(QTIClassInterface parent)
		{
			return new HotspotInteraction(parent);
		}
	},
	HOTTEXTINTERACTION("hottextInteraction")
	{
		/**
		 * {@inheritDoc}
		 */
		@Override
		public QTIClassInterface create(QTIClassInterface parent)
		{
			return new HottextInteraction(parent);
		}
	},
	/**
	 * inlineChoiceInteraction, like textEntryInteraction and hottextInteraction, is placed inline
	 * by ItemBody with a span rather than a div.
	 */
	INLINECHOICEINTERACTION("inlineChoiceInteraction")
	{
		/**
		 * {@inheritDoc}
		 */
		@Override
		public QTIClassInterface create(QTIClassInterface parent)
		{
			return new InlineChoiceInteraction(parent);
		}
	},
	MATCHINTERACTION("matchInteraction")
	{
		/**
		 * {@inheritDoc}
		 */
		@Override
		public QTIClassInterface create(QTIClassInterface parent)
		{
			return new MatchInteraction(parent);
		}
	},
	MEDIAINTERACTION("mediaInteraction")
	{
		/**
		 * {@inheritDoc}
		 */
		@Override
		public QTIClassInterface create(QTIClassInterface parent)
		{
			return new MediaInteraction(parent);
		}
	},
	ORDERINTERACTION("orderInteraction")
	{
		/**
		 * {@inheritDoc}
		 */
		@Override
		public QTIClassInterface create(QTIClassInterface parent)
		{
			return new OrderInteraction(parent);
		}
	},
	POSITIONOBJECTINTERACTION("positionObjectInteraction")
	{
		/**
		 * {@inheritDoc}
		 */
		@Override
		public QTIClassInterface create(QTIClassInterface parent)
		{
			return new PositionObjectInteraction(parent);
		}
	},
	SELECTPOINTINTERACTION("selectPointInteraction")
	{
		/**
		 * {@inheritDoc}
		 */
		@Override
		public QTIClassInterface create(QTIClassInterface parent)
		{
			return new SelectPointInteraction(parent);
		}
	},
    SLIDERINTERACTION("sliderInteraction")
    {
        /**
         * {@inheritDoc}
         */
        @Override
        public QTIClassInterface create(QTIClassInterface parent)
        {
            return new SliderInteraction(parent);
        }
    },
	TEXTENTRYINTERACTION("textEntryInteraction")
	{
		/**
		 * {@inheritDoc}
		 */
		@Override
		public QTIClassInterface create(QTIClassInterface parent)
		{
			return new TextEntryInteraction(parent);
		}
	},
	UPLOADINTERACTION("uploadInteraction")
	{
		/**
		 * {@inheritDoc}
		 */
		@Override
		public QTIClassInterface create(QTIClassInterface parent)
		{
			return new UploadInteraction(parent);
		}
	};

	//----------------------------------------------
	// Static Fields
	//----------------------------------------------

	private static Map<String, InteractionType> interactiontypes = new HashMap<String, InteractionType>();
	
	//----------------------------------------------
	// Static Initialisers
	//----------------------------------------------

	static
	{
		// The map is filled here rather than in the constructor because an enum constructor may
		// not read a non-constant static field. By the time this block runs, every constant exists
		// and values() returns them in declaration order.
		for (InteractionType interactiontype : InteractionType.values())
		{
			// Keyed by toString, which is the tag given to the constructor, not by name(). If two
			// constants shared a tag, only the later one would be reachable.
			interactiontypes.put(interactiontype.toString(), interactiontype);
		}
	}

	//----------------------------------------------
	// Instance Fields
	//----------------------------------------------

	private String name;
	
	//----------------------------------------------
	// Constructors
	//----------------------------------------------

	/**
	 * Create an instance of {@code InteractionType}.
	 */
	InteractionType(String name)
	{
		// The tag is fixed per constant and serves both as the toString result and as the lookup
		// key.
		this.name = name;
	}

	//----------------------------------------------
	// Overridden Methods
	//----------------------------------------------

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String toString()
	{
		// Returns the element tag rather than the constant name, for example "orderInteraction"
		// for ORDERINTERACTION; getInteraction depends on this.
		return name;
	}

	//----------------------------------------------
	// Methods
	//----------------------------------------------
	
	public abstract QTIClassInterface create(QTIClassInterface parent);
	
	//----------------------------------------------
	// Static Methods
	//----------------------------------------------

	public static QTIClassInterface getInteraction(QTIClassInterface parent, String tag)
	{
		QTIClassInterface interFace = null;
		// A null or unknown tag gets null back from the HashMap rather than an exception.
		InteractionType interactiontype = interactiontypes.get(tag);
		if (interactiontype != null)
		{
			// Only a known tag creates anything, and the new object is bound to parent. Otherwise
			// null is returned, which ItemBody treats as a signal to copy the element as ordinary
			// markup.
			interFace = interactiontype.create(parent);
		}
		return interFace;
	}
}

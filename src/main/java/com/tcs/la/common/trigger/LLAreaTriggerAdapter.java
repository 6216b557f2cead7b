package com.tcs.la.common.trigger;

import com.tcs.la.platform.Platform;
import com.tcs.la.platform.activity.ActivityRecognitionManager;
import com.tcs.la.platform.location.LocationFix;

/**
 * This is an evaluator which evaluates the position for area events.
 */
public abstract class LLAreaTriggerAdapter implements AreaTriggerEvaluator
{
	public static final double	AVERAGE_CAR_SPEED	= 26.8225;	// metres per second

	/**
	 * This method computes the side of area, the position lies currently.
	 * Sides 0 and 3 are not used to confirm a side change.
	 */
	abstract protected int computeSide(LLAreaTrigger trigger, LocationFix posFix);

	/**
	 * This is responsible for creating an event after taking into consideration the
	 * event types that the trigger reports and the side.
	 * Returns null if no event is due.
	 */
	protected TriggerEvent createEvent(LLAreaTrigger trigger, int side)
	{
		TriggerEvent event = null;

		int areaeventtype = trigger.areaEventType;
		// Bit 2 with a move from confirmed side 2 to side 1 gives event 101. Bit 1 with a move
		// from 1 to 2 gives 102. Nothing is created while lastConfirmedSide is 0.
		if ((areaeventtype & 2) != 0 && 2 == trigger.lastConfirmedSide && side == 1)
		{
			event = new TriggerEvent(trigger.id, 101);
			Platform.getLogger().write("LLAreaTriggerAdapter.isEventTriggered", 3, event.eventType + "," + trigger.lon + "," + trigger.lat);
		}
		else if ((areaeventtype & 1) != 0 && 1 == trigger.lastConfirmedSide && side == 2)
		{
			event = new TriggerEvent(trigger.id, 102);
			Platform.getLogger().write("LLAreaTriggerAdapter.isEventTriggered", 3, event.eventType + "," + trigger.lon + "," + trigger.lat);
		}

		return event;
	}

	@Override
	public TriggerEvent evaluate(TriggerContext trigCtx, Trigger trigger)
	{
		// When the context is inactive this stays null and no scheduling happens.
		TriggerEvent resultEvent = null;
		LLAreaTrigger areaTrigger = (LLAreaTrigger) trigger;

		LocationFix posFix = trigCtx.getPosition();

		
		if (trigCtx.isActive())
		{
			int currentSide = computeSide(areaTrigger, posFix);
			
			Platform.getLogger().write("LLAreaTriggerAdapter",3,"currentSide: "+currentSide);
			Platform.getLogger().write("LLAreaTriggerAdapter",3,"m_previousTriggerSide: "+areaTrigger.prevSide);
			Platform.getLogger().write("LLAreaTriggerAdapter",3,"m_lastConfirmedSide: "+areaTrigger.lastConfirmedSide);
			
			// Sides 0 and 3 carry no usable position and only drive the fast-fix counters.
			if (currentSide != 3 && currentSide != 0)
			{
				if (currentSide == areaTrigger.prevSide)
				{
					areaTrigger.sameSideCounter++;

					// A side needs two consecutive evaluations to be confirmed: the first sets the
					// counter to 1, the second raises it to 2.
					if (areaTrigger.sameSideCounter >= 2)
					{
						// Must run before lastConfirmedSide is updated, because createEvent
						// compares against the old confirmed side.
						resultEvent = createEvent(areaTrigger, currentSide);

						areaTrigger.sameSideCounter = 0;

						exitFastFix(areaTrigger);

						if (currentSide != areaTrigger.lastConfirmedSide)
						{
							areaTrigger.lastConfirmedSide = currentSide;

							// The list is flagged only when the confirmed side actually moves.
							trigCtx.getTriggers().setChanged(true);
						}
					}
					else
					{
						if (currentSide != areaTrigger.lastConfirmedSide)
						{
							// A side not yet confirmed switches to one-second fixes to confirm it
							// quickly.
							enterFastFix(areaTrigger);
						}
					}
				}
				else
				{
					// First position on this side, maybe also first position
					// ever

					areaTrigger.sameSideCounter = 1;

					if (currentSide != areaTrigger.lastConfirmedSide)
					{
						enterFastFix(areaTrigger);
					}
				}

				// Runs before prevSide is updated, so the base scheduling sees the side from the
				// previous evaluation.
				scheduleNext(trigger);

				areaTrigger.prevSide = currentSide;
			}
			else
			{
				if (areaTrigger.fastFix)
				{
					// Up to three unusable readings are tolerated in fast fix; the next one leaves
					// it.
					if (areaTrigger.fastFixBoundaryCounter < 3)
					{
						areaTrigger.fastFixBoundaryCounter++;
					}
					else
					{
						areaTrigger.sameSideCounter = 0;

						exitFastFix(areaTrigger);
					}
				}
				else
				{
					// With no confirmed side yet, an unusable reading starts fast fix.
					if (areaTrigger.lastConfirmedSide == 0)
					{
						areaTrigger.sameSideCounter = 0;

						enterFastFix(areaTrigger);
					}
				}
				
				// Device is still: leave fast-fix mode
				if(ActivityRecognitionManager.getInstance() != null && ActivityRecognitionManager.getInstance().isStill())
				{
					areaTrigger.sameSideCounter = 0;
					exitFastFix(areaTrigger);
				}
				
				scheduleNext(trigger);

			}
		}

		return resultEvent;
	}

	/**
	 * Enter Fast-Fix state.
	 * 
	 * @param trigger
	 */
	protected void enterFastFix(LLAreaTrigger trigger)
	{
		// Repeated calls keep the boundary counter; it resets only on entry.
		if (!trigger.fastFix)
		{
			trigger.fastFix = true;

			trigger.fastFixBoundaryCounter = 0;
		}
	}

	/**
	 * Schedule next evaluation/position fix.
	 * 
	 * @param trigger
	 */
	protected void scheduleNext(Trigger trigger)
	{
		LLAreaTrigger areaTrigger = (LLAreaTrigger) trigger;

		// Default of 1 s, used when the side is unknown or the boundary already lies within the
		// accuracy radius.
		double nextFixSecs = 1.0;
		if (areaTrigger.fastFix)
		{
			trigger.nextEvalTime = System.currentTimeMillis() + 1000; // up to
																		// once
																		// every
																		// second
		}
		else
		{
			// Outside of area circle
			if (areaTrigger.prevSide == 2)
			{
				// For example, distance 1000, accuracy 50 and radius 200 give 750 m. 750 / 26.8225
				// is about 27.96, which rounds to 28 s.
				double distFromBoundary = areaTrigger.distFromLastPos - areaTrigger.accuracyRadius - areaTrigger.radius;

				if (distFromBoundary > 0)
				{
					// time to reach the boundary at average car speed

					nextFixSecs = distFromBoundary / AVERAGE_CAR_SPEED;
				}
			}
			else if (areaTrigger.prevSide == 1)
			{
				// Inside of area circle

				double distFromBoundary = areaTrigger.radius - (areaTrigger.distFromLastPos + areaTrigger.accuracyRadius);

				// For example, radius 500, distance 100 and accuracy 20 give 380 m, about 14.17 s,
				// which rounds to 14 s.
				if (distFromBoundary > 0)
				{
					// time to reach the boundary at average car speed

					nextFixSecs = distFromBoundary / AVERAGE_CAR_SPEED;
				}
			}

			long currentMillis = System.currentTimeMillis();
			// Adding 0.5 before truncation rounds to the nearest second. minEvalInterval, in
			// seconds, is the floor.
			trigger.nextEvalTime = currentMillis + (Math.max((long) (nextFixSecs + 0.5), trigger.minEvalInterval) * 1000);
			
		}
	}

	/**
	 * Exit Fast-Fix state.
	 * 
	 * @param trigger
	 */
	protected void exitFastFix(LLAreaTrigger trigger)
	{
		if (trigger.fastFix)
		{
			trigger.fastFix = false;

			trigger.fastFixBoundaryCounter = 0;
		}
	}
}

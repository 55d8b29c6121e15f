package com.peltara.ui.v2.walk1st;

import android.os.Looper;

import com.peltara.AppLogger;
import com.peltara.LookoutApplication;
import com.peltara.ui.v2.walk1st.dualapk.GrowthBaselineFeature;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Class to determine which registration walkthrough (if any) should be displayed to the user at startup. Rather than
 * construct a new manager, the singleton instance should be fetched via {@link #getInstance()}.
 * <p>
 * <b>NOTE:</b> the list of rules is intentionally ordered to determine the priority in the supporting UI.
 */
public class WalkthroughManager
{
	// Static variables
	private static final List rules = new ArrayList();
	/**
	 * Order is priority: the first enabled rule wins and shadows the rest. The last two rules
	 * check opposite results of the premium upgrade check, so one of them matches unless that
	 * result changes between the two calls.
	 */
	static
	{
		rules.add(new GrowthBaselineFeature());
		rules.add(new BbssWalkthroughRule());
		rules.add(new SmbWalkthroughRule());
		rules.add(new MultiStepWalkthroughRule());
		rules.add(new KddiWalkthroughRule());
		rules.add(new EeWalkthroughRule());
		rules.add(new SamsungKnoxWalkthroughRule());
		rules.add(new SprintWalkthroughRule());
		rules.add(new TmoWalkthroughRule());
		// The application context is read once, when this class is first loaded.
		rules.add(new ProductWalkthroughRule(LookoutApplication.getContext()));
		rules.add(new DtWalkthroughRule());
		rules.add(new ProductWalkthroughSyncRule());
		rules.add(new SetupWalkthroughRule());
	}

	// Static synchronized singleton instance of this class
	private static WalkthroughManager instance = null;

	// Instance variables
	private WalkthroughFlow cachedFlow = null;

	/**
	 * Private constructor; use {@link #getInstance()}.
	 */
	private WalkthroughManager() { }

	/**
	 * Returns the singleton instance of the manager
	 *
	 * @return the WalkthroughManager instance
	 */
	public static synchronized WalkthroughManager getInstance()
	{
		if (instance == null)
		{
			instance = new WalkthroughManager();
		}
		return instance;
	}

	/**
	 * Checks for rules being met for a different walkthrough flow.
	 *
	 * @return <code>true</code> if the walkthrough flow changed, otherwise <code>false</code>
	 */
	public synchronized boolean refresh()
	{
		// A call from the main thread is only logged; the refresh still runs on that thread.
		Looper mainLooper = Looper.getMainLooper();
		if (mainLooper.getThread() == Thread.currentThread())
		{
			AppLogger.logError("Call to search the message made on UI thread");
		}

		WalkthroughFlow originalFlow = cachedFlow;

		WalkthroughRule rule = findApplicableRule();
		// If no rule is enabled, the previous flow is kept, so a cached flow is never cleared
		// here.
		if (rule != null)
		{
			cachedFlow = rule.createFlow();
		}

		// The first refresh always returns false, as there is no earlier flow. A new flow with the
		// same default activity and steps also counts as unchanged.
		return originalFlow != null && !originalFlow.equals(cachedFlow);
	}

	/**
	 * @return <code>true</code> if a flow has been defined.
	 */
	public synchronized boolean hasFlow()
	{
		return cachedFlow != null;
	}

	/**
	 * Returns the walkthrough flow applicable for the current user
	 *
	 * @return the {@link WalkthroughFlow} object if it exists, <code>null</code> otherwise.
	 */
	public synchronized WalkthroughFlow getFlow()
	{
		// Resolved on first use; if no rule matches, this returns null and the rules are checked
		// again on every call.
		if (!hasFlow())
		{
			refresh();
		}
		return cachedFlow;
	}

	/**
	 * @return the rules by priority to be used within this app
	 */
	public List getRules()
	{
		return rules;
	}

	/**
	 * Returns null when no rule is enabled. Rules are checked in list order, and later rules are
	 * not queried after the first match.
	 */
	public WalkthroughRule findApplicableRule()
	{
		WalkthroughRule applicable = null;
		for (Iterator it = getRules().iterator(); it.hasNext(); )
		{
			WalkthroughRule rule = (WalkthroughRule) it.next();
			if (rule.isEnabled())
			{
				applicable = rule;
				break;
			}
		}
		return applicable;
	}
}

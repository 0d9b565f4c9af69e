/*
 * A subclass of RoutePlansActivity that adds nothing and behaves exactly like its parent.
 */
package com.belnero.view.logged.user.routeplan;

public class RoutePlanActivity extends RoutePlansActivity
{
}

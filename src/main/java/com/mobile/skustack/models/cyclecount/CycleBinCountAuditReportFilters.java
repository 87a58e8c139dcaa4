/*
 * Keeps the delta filter for the cycle bin count audit report as static, process-wide state. init
 * loads it from stored preferences, saveDeltaFilter persists a new choice, and isFiltersEnabled
 * tells whether anything other than ALL is selected.
 */
package com.mobile.skustack.models.cyclecount;

import com.mobile.skustack.Skustack;
import com.mobile.skustack.enums.filters.DeltaFilter;
import com.mobile.skustack.models.filter.GenericFilter;
import com.mobile.skustack.utils.ConsoleLogger;

public class CycleBinCountAuditReportFilters extends GenericFilter
{
	public static DeltaFilter deltaFilter = DeltaFilter.ALL;
	
	public static final String KEY_CycleBinCountAuditReportFilters_DeltaFilter = "CycleBinCountAuditReportFilters_DeltaFilter";
	
	public static void init()
	{
		// Until init runs, the field holds its ALL initializer; with no stored preference, the
		// name of ALL is used as the default.
		setDeltaFilter( Skustack.getPreferenceString(KEY_CycleBinCountAuditReportFilters_DeltaFilter, DeltaFilter.ALL.name()) );
	}
	
public static boolean isFiltersEnabled()
{
	boolean deltaFilterEnabled = (CycleBinCountAuditReportFilters.deltaFilter != DeltaFilter.ALL);
	
	ConsoleLogger.infoConsole(CycleBinCountAuditReportFilters.class, "deltaFilterEnabled = "+deltaFilterEnabled);
	
	return deltaFilterEnabled;
}
	
	public static void setDeltaFilter(String deltaFilter)
	{
		CycleBinCountAuditReportFilters.deltaFilter = DeltaFilter.fromValue(deltaFilter);
	}
	
	public static void setDeltaFilter(DeltaFilter deltaFilter)
	{
		CycleBinCountAuditReportFilters.deltaFilter = deltaFilter;
	}
	
	public static boolean saveDeltaFilter(DeltaFilter filter)
	{
		boolean saved = saveEnumFilter(KEY_CycleBinCountAuditReportFilters_DeltaFilter, filter);
		// The in-memory value changes only after saveEnumFilter reports success, so a failed save
		// leaves the previous filter active.
		if(saved)
		{
			CycleBinCountAuditReportFilters.deltaFilter = filter;
		}
			
		return saved;
	}
	
	public static boolean saveDeltaFilter(String deltaFilter)
	{
		return saveDeltaFilter( DeltaFilter.fromValue(deltaFilter) );
	}
}

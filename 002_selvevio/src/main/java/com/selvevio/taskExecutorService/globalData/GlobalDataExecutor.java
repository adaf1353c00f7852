package com.selvevio.taskExecutorService.globalData;

import com.selvevio.smartOffice.controller.SmartOfficeModelController;
import com.selvevio.smartOffice.model.smartOfficeModel.SmartOfficeNode;
import com.selvevio.smartOfficeWeb.controller.chart.ChartsEntityController;
import com.selvevio.smartOfficeWeb.controller.chart.GlobalChartHistoryController;
import com.selvevio.smartOfficeWeb.model.chart.global.GlobalSummaryChart;

import java.util.DoubleSummaryStatistics;

import org.quartz.Job;
import org.quartz.JobExecutionContext;

/**
 * Hourly job of {@link GlobalDataScheduler}: stores min, max, average and sum of the current values
 * (in base unit where the class has one) of the chart's data point class below the chart's node in the global history.
 * Data points without a valid value are left out.
 */
public class GlobalDataExecutor implements Job {

	@Override
	public void execute(JobExecutionContext context) {
		long chartId = context.getMergedJobDataMap().getLong("globalSummaryChartID");
		GlobalSummaryChart chart = ChartsEntityController.getChartsController().getGlobalSummaryChartModel(chartId);
		if (chart == null) {
			return;
		}
		SmartOfficeNode node = SmartOfficeModelController.getSmartOfficeModelController().findNodeById(chart.getPallettDataId());
		if (node == null) {
			return;
		}
		DoubleSummaryStatistics stats = node.getDataPoints().stream()
				.filter(dp -> dp.getDataPointClassName().name().equals(chart.getChartClass()))
				.mapToDouble(dp -> dp.getBaseUnitNumericValue() != -255 ? dp.getBaseUnitNumericValue() : dp.getNumericValue())
				.filter(value -> value != -255)
				.summaryStatistics();
		if (stats.getCount() > 0) {
			GlobalChartHistoryController.getHistoryInstance().insertHistoryValues(chartId, stats.getMin(), stats.getMax(), stats.getAverage(), stats.getSum());
		}
	}
}

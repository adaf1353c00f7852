package com.selvevio.tools;

import com.selvevio.tools.DeviceSearchTool.TextComparisionMethod;
import com.selvevio.tools.DeviceSearchTool.TextSearchID;


/**
 * One text criterion of the device search: which device text is searched, for what and how it is compared.
 */
public class DeviceSearchToolTextSearchFilter
{
	private final TextSearchID textSearchID;
	private final String textToSeach;
	private final TextComparisionMethod textComparisionMethod;

	public DeviceSearchToolTextSearchFilter(TextSearchID textSearchID, String textToSeach, TextComparisionMethod textComparisionMethod)
	{
		this.textSearchID = textSearchID;
		this.textToSeach = textToSeach;
		this.textComparisionMethod = textComparisionMethod;
	}

	public TextSearchID getTextSearchID()
	{
		return textSearchID;
	}

	public String getTextToSeach()
	{
		return textToSeach;
	}

	public TextComparisionMethod getTextComparisionMethod()
	{
		return textComparisionMethod;
	}
}

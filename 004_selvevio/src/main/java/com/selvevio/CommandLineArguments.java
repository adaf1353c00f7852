package com.selvevio;

/**
 * Start arguments of the desktop program: -selectDevice ADDRESS selects that device in the tree after start; -client
 * starts it as NMP client of the NMP server named in enterprise_server.properties (sbm_server.properties).
 */
public class CommandLineArguments
{
	private static CommandLineArguments commandLineArguments = null;

	private String selectDevice = null;
	private boolean clientMode = false;

	private CommandLineArguments(String[] args)
	{
		for (int i = 0; i < args.length; i++)
		{
			if (args[i].equalsIgnoreCase("-selectDevice") && i + 1 < args.length)
			{
				selectDevice = args[++i];
			}
			else if (args[i].equalsIgnoreCase("-client"))
			{
				clientMode = true;
			}
		}
	}

	public static CommandLineArguments parse(String[] args)
	{
		commandLineArguments = new CommandLineArguments(args == null ? new String[0] : args);
		return commandLineArguments;
	}

	public static CommandLineArguments getCommandLineArguments()
	{
		return commandLineArguments;
	}

	public String getSelectDevice()
	{
		return selectDevice;
	}

	public boolean isClientMode()
	{
		return clientMode;
	}
}

/*
 * Stand-in for the server side of the OpenEJB bean host (openejb-core with openejb-ejbd), which no registry here
 * serves whole. It serves the beans of the given packages - every class named ...Bean that implements an
 * interface - to the clients of org.apache.openejb.client.RemoteInitialContextFactory over a plain socket with Java
 * serialization. A bean is served under its class name + "Remote", the name OpenEJB gives its remote view (e.g.
 * ServerDeviceBeanRemote); every lookup gets its own bean instance, which then answers the calls made through it (a
 * call for an instance this host doesn't know, made before a restart of the program, gets a new one).
 *
 * One request per connection: the client writes Object[] {name, instance id, method name, parameter types,
 * arguments}; a lookup has no method name and is answered {instance id, interface names}, a call with the result.
 * The answer is Object[] {Boolean ok, result or thrown exception}.
 */
package org.apache.openejb.server.ejbd;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.net.InetAddress;
import java.net.JarURLConnection;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.jar.JarEntry;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ejb.EJBException;
import javax.naming.NameNotFoundException;

public class EjbServer implements Runnable
{
	private static final Logger logger = Logger.getLogger(EjbServer.class.getName());

	private static EjbServer ejbServer = null;

	private final ServerSocket serverSocket;
	private final Map<String, Class<?>> beans = new HashMap<String, Class<?>>();
	private final Map<Long, Object> instances = new ConcurrentHashMap<Long, Object>();
	/** Ids go on from the start time, so that an id from before a restart of the program names no other instance. */
	private final AtomicLong instanceIds = new AtomicLong(System.currentTimeMillis() << 16);

	private EjbServer(ServerSocket serverSocket)
	{
		this.serverSocket = serverSocket;
	}

	/**
	 * Starts the host on host:port with the beans of the packages; a host already running is kept (it lives as long
	 * as the program, like the container did). Returns null if the port can't be bound.
	 */
	public static synchronized EjbServer start(String host, int port, String... packages)
	{
		if (ejbServer != null) return ejbServer;
		try
		{
			EjbServer server = new EjbServer(new ServerSocket(port, 50, InetAddress.getByName(host)));
			for (String beanPackage : packages)
			{
				for (Class<?> bean : findBeans(beanPackage))
					server.beans.put(bean.getSimpleName() + "Remote", bean);
			}
			Thread thread = new Thread(server, "EjbServer");
			thread.setDaemon(true);
			thread.start();
			logger.info("bean host on " + host + ":" + server.getPort() + " serves " + server.beans.keySet());
			ejbServer = server;
		}
		catch (Exception e)
		{
			logger.log(Level.SEVERE, "bean host not started on " + host + ":" + port, e);
		}
		return ejbServer;
	}

	public int getPort()
	{
		return serverSocket.getLocalPort();
	}

	@Override
	public void run()
	{
		while (!serverSocket.isClosed())
		{
			try
			{
				Socket socket = serverSocket.accept();
				Thread thread = new Thread(() -> serve(socket), "EjbServer-" + socket.getPort());
				thread.setDaemon(true);
				thread.start();
			}
			catch (IOException e)
			{
				logger.log(Level.FINE, "accept", e);
			}
		}
	}

	private void serve(Socket socket)
	{
		try (Socket s = socket)
		{
			ObjectInputStream in = new ObjectInputStream(s.getInputStream());
			Object[] request = (Object[]) in.readObject();
			Object[] answer;
			try
			{
				answer = new Object[] { Boolean.TRUE, request[2] == null ? lookup((String) request[0])
						: invoke((String) request[0], (Long) request[1], (String) request[2], (Class<?>[]) request[3], (Object[]) request[4]) };
			}
			catch (Throwable t)
			{
				answer = new Object[] { Boolean.FALSE, t };
			}
			byte[] bytes;
			try
			{
				bytes = serialize(answer);
			}
			catch (IOException e)
			{
				logger.log(Level.WARNING, "answer to " + request[0] + "." + request[2] + " can't be sent", e);
				bytes = serialize(new Object[] { Boolean.FALSE, new EJBException("answer can't be sent: " + e) });
			}
			s.getOutputStream().write(bytes);
			s.getOutputStream().flush();
		}
		catch (Exception e)
		{
			logger.log(Level.FINE, "request", e);
		}
	}

	private Object newInstance(String name) throws Exception
	{
		Class<?> bean = beans.get(name);
		if (bean == null) throw new NameNotFoundException(name);
		return bean.getDeclaredConstructor().newInstance();
	}

	private Object lookup(String name) throws Exception
	{
		Object instance = newInstance(name);
		long id = instanceIds.incrementAndGet();
		instances.put(id, instance);
		Class<?> bean = instance.getClass();
		List<String> interfaces = new ArrayList<String>();
		for (Class<?> i : bean.getInterfaces())
			interfaces.add(i.getName());
		return new Object[] { id, interfaces.toArray(new String[0]) };
	}

	private Object invoke(String name, Long id, String method, Class<?>[] parameterTypes, Object[] args) throws Throwable
	{
		Object instance = instances.get(id);
		if (instance == null)
		{
			instance = newInstance(name);
			instances.put(id, instance);
		}
		try
		{
			return instance.getClass().getMethod(method, parameterTypes).invoke(instance, args);
		}
		catch (InvocationTargetException e)
		{
			throw e.getCause();
		}
	}

	private static byte[] serialize(Object o) throws IOException
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(bytes);
		out.writeObject(o);
		out.close();
		return bytes.toByteArray();
	}

	/** The classes of the package (not its subpackages) named ...Bean that can be made and implement an interface. */
	private static List<Class<?>> findBeans(String beanPackage) throws Exception
	{
		String path = beanPackage.replace('.', '/');
		List<String> names = new ArrayList<String>();
		Enumeration<URL> urls = EjbServer.class.getClassLoader().getResources(path);
		while (urls.hasMoreElements())
		{
			URL url = urls.nextElement();
			if (url.getProtocol().equals("jar"))
			{
				Enumeration<JarEntry> entries = ((JarURLConnection) url.openConnection()).getJarFile().entries();
				while (entries.hasMoreElements())
				{
					String entry = entries.nextElement().getName();
					if (entry.startsWith(path + "/") && entry.indexOf('/', path.length() + 1) < 0) names.add(entry.substring(path.length() + 1));
				}
			}
			else
			{
				String[] files = new File(url.toURI()).list();
				if (files != null) for (String file : files) names.add(file);
			}
		}
		List<Class<?>> beans = new ArrayList<Class<?>>();
		for (String name : names)
		{
			if (!name.endsWith("Bean.class") || name.contains("$")) continue;
			try
			{
				Class<?> c = Class.forName(beanPackage + "." + name.substring(0, name.length() - 6));
				if (!c.isInterface() && !Modifier.isAbstract(c.getModifiers()) && c.getInterfaces().length > 0) beans.add(c);
			}
			catch (Throwable e)
			{
				logger.log(Level.WARNING, "bean " + name + " not served", e);
			}
		}
		return beans;
	}
}

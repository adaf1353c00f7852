/*
 * Stand-in for the client side of the OpenEJB bean host (openejb-client's factory of the same name), which the
 * NMP client and the replication name as "java.naming.factory.initial". The context it gives answers lookup(name)
 * with a proxy of the bean's interfaces that calls the bean served under that name by the stand-in
 * org.apache.openejb.server.ejbd.EjbServer at the host and port of "java.naming.provider.url"
 * (ejbds://host:port), over a plain socket with Java serialization (the request and answer forms are described
 * there). Other context operations are not supported.
 */
package org.apache.openejb.client;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;
import java.util.Hashtable;

import javax.ejb.EJBException;
import javax.naming.Context;
import javax.naming.NamingException;
import javax.naming.OperationNotSupportedException;
import javax.naming.ServiceUnavailableException;
import javax.naming.spi.InitialContextFactory;

public class RemoteInitialContextFactory implements InitialContextFactory
{
	private static final int CONNECT_TIMEOUT = 5000;

	@Override
	public Context getInitialContext(Hashtable<?, ?> environment) throws NamingException
	{
		URI uri = URI.create(String.valueOf(environment.get(Context.PROVIDER_URL)));
		String host = uri.getHost();
		int port = uri.getPort();
		return (Context) Proxy.newProxyInstance(Context.class.getClassLoader(), new Class<?>[] { Context.class }, (proxy, method, args) -> {
			switch (method.getName())
			{
			case "lookup":
				return lookup(host, port, String.valueOf(args[0]));
			case "close":
				return null;
			case "getEnvironment":
				return new Hashtable<Object, Object>(environment);
			case "hashCode":
				return System.identityHashCode(proxy);
			case "equals":
				return proxy == args[0];
			case "toString":
				return "Context " + uri;
			default:
				throw new OperationNotSupportedException(method.getName());
			}
		});
	}

	private static Object lookup(String host, int port, String name) throws NamingException
	{
		Object[] bean;
		try
		{
			bean = (Object[]) call(host, port, new Object[] { name, null, null, null, null });
		}
		catch (NamingException e)
		{
			throw e;
		}
		catch (Throwable t)
		{
			ServiceUnavailableException e = new ServiceUnavailableException(name + " at " + host + ":" + port + ": " + t);
			e.setRootCause(t);
			throw e;
		}
		Long id = (Long) bean[0];
		String[] interfaceNames = (String[]) bean[1];
		ClassLoader loader = Thread.currentThread().getContextClassLoader();
		if (loader == null) loader = RemoteInitialContextFactory.class.getClassLoader();
		Class<?>[] interfaces = new Class<?>[interfaceNames.length];
		try
		{
			for (int i = 0; i < interfaces.length; i++)
				interfaces[i] = Class.forName(interfaceNames[i], false, loader);
		}
		catch (ClassNotFoundException e)
		{
			throw new NamingException(name + ": " + e);
		}
		InvocationHandler handler = (proxy, method, args) -> {
			if (method.getDeclaringClass() == Object.class)
			{
				switch (method.getName())
				{
				case "hashCode":
					return System.identityHashCode(proxy);
				case "equals":
					return proxy == args[0];
				default:
					return name + "#" + id;
				}
			}
			try
			{
				return call(host, port, new Object[] { name, id, method.getName(), method.getParameterTypes(), args });
			}
			catch (IOException | ClassNotFoundException e)
			{
				throw new EJBException(name + "." + method.getName() + ": " + e, e);
			}
		};
		return Proxy.newProxyInstance(loader, interfaces, handler);
	}

	/** One request and its answer; what the bean threw is thrown here. */
	private static Object call(String host, int port, Object[] request) throws Throwable
	{
		try (Socket socket = new Socket())
		{
			socket.connect(new InetSocketAddress(host, port), CONNECT_TIMEOUT);
			ObjectOutputStream out = new ObjectOutputStream(socket.getOutputStream());
			out.writeObject(request);
			out.flush();
			Object[] answer = (Object[]) new ObjectInputStream(socket.getInputStream()).readObject();
			if (!(Boolean) answer[0]) throw (Throwable) answer[1];
			return answer[1];
		}
	}
}

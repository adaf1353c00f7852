/*
 * Persists an application user as a JPA entity whose login, name, surname, email and password are
 * stored in the form returned by AESUtil.encrypt and read back through AESUtil.decrypt, falling
 * back to the stored text whenever either call returns null. Decrypted values of every text field
 * except the password are cached in transient fields, which the setters fill directly and postLoad
 * fills right after loading, so later reads skip decryption. getAsJsonObjectNode exposes the
 * decrypted profile, lock counters and access level as JSON. isAccessLocked combines the lock flag
 * with the admin lock time from UsersAccessConfigController and clears failed attempts through
 * UsersController once that time has passed.
 */
package com.selvevio.applicationLogic.model;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.selvevio.applicationLogic.AESUtil;
import com.selvevio.applicationLogic.controller.UserAccessLevelsController;
import com.selvevio.applicationLogic.controller.UsersAccessConfigController;
import com.selvevio.applicationLogic.controller.UsersController;
import com.selvevio.applicationLogic.model.accessLevel.UserAccessLevel;
import com.selvevio.log.NmpLogManager;
import com.selvevio.smartOffice.model.smartAccess.SmartAdminGroup;
import com.selvevio.smartOffice.model.smartAccess.SmartUserGroup;

import java.io.Serializable;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToOne;
import javax.persistence.PostLoad;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.joda.time.Interval;

@Entity
@Table(schema = "APP", name = "Users")
@NamedQueries({
    @NamedQuery(name = "Users.findAll", query = "SELECT e FROM Users e"),
    @NamedQuery(name = "Users.findByRights", query = "SELECT e FROM Users e WHERE e.rights = :rights"),
    @NamedQuery(name = "Users.findByLogin", query = "SELECT e FROM Users e WHERE e.login = :login"),
    @NamedQuery(name = "Users.findByLoginAndPassword", query = "SELECT e FROM Users e WHERE e.login = :login AND e.password = :password"),
    @NamedQuery(name = "Users.findById", query = "SELECT e FROM Users e WHERE e.id = :id")
})

public class Users implements Serializable {
	
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "ID")
	private Integer id;
	
	// With cascade ALL and orphanRemoval, saving or deleting the user saves or deletes its
	// selections, and replacing or nulling this reference removes the old selections row.
	@OneToOne(cascade=CascadeType.ALL, orphanRemoval=true)
	@JoinColumn(name="userSelectionsId")
	private UserSelections userSelections;
	
	// This is the inverse side owned by SmartUserGroup.userMembers, so editing only this list does
	// not change group membership in the database.
	@ManyToMany(mappedBy = "userMembers")
	private List<SmartUserGroup> userGroups = new LinkedList<>();
 	
	// Membership is held in the GROUP_SA_USERS join table, and each user links to at most one
	// admin group.
	@ManyToOne
	@JoinTable(name = "GROUP_SA_USERS", 
			   joinColumns = {@JoinColumn(name = "USER_ID", referencedColumnName = "ID")}, 
			   inverseJoinColumns = {@JoinColumn(name = "GROUP_ID", referencedColumnName = "ID")})
	private SmartAdminGroup smartAdminGroup;

	private String login;
	private String name;
	private String password;
	private String surname;
	private String email;
	
	// The transient caches are never persisted; null means the value has not been decrypted yet,
	// or decryption returned null.
	@Transient
	private String loginDecrypted = null;
	
	@Transient
	private String nameDecrypted = null;
	
	@Transient
	private String passwordDecrypted = null;
	
	@Transient
	private String surnameDecrypted = null;
	
	@Transient
	private String emailDecrypted = null;
	
	@Column(nullable = true)
	private Integer rights;
	
	private Timestamp login_time = null;
	
	private Timestamp last_password_change_time = null;
	
	private boolean password_change_request = false;
	
	private UserAccessLevel userAccessLevel;
	
	private boolean accessLocked;
	
	// The failure count and time are kept with the lock flag; isAccessLocked reads the time and
	// getAsJsonObjectNode reports both.
	private int failedLoginAttempts;
	
	private Date lastFailedLoginAttempt;
			
	public Integer getId() {
		return id;
	}

	public void setId(Integer id) { 
		this.id = id;
	}
	
	// Decrypts once and caches the result; if decrypt returns null the cache stays null, so every
	// later call retries and returns the stored value unchanged.
	public String getLogin() {
		// lazy getter
		if (loginDecrypted == null) {
			loginDecrypted = AESUtil.decrypt(login);
		}
		return loginDecrypted == null ? login : loginDecrypted;
	}

	public void setLogin(String login) {
		String encrypted = AESUtil.encrypt(login);
		// If encryption returns null the plain value is stored as is; the cache always gets the
		// plain argument, so the next getLogin needs no decryption.
		this.login = encrypted==null ? login : encrypted;
		this.loginDecrypted = login;
	}

	public String getName() {
		// lazy getter
		if (nameDecrypted == null) {
			nameDecrypted = AESUtil.decrypt(name);
		}
		return nameDecrypted == null ? name : nameDecrypted;
	}

	public void setName(String name) {
		String encrypted = AESUtil.encrypt(name);
		this.name = encrypted==null ? name : encrypted;
		this.nameDecrypted = name;
	}

	public String getPassword() {
		// Unlike the other fields, the password is not cached and is decrypted again on every
		// call.
		String _pwd = AESUtil.decrypt(password);
				
		return _pwd==null ? password : _pwd;
	}

	public void setPassword(String password) {		
		String _pwd_enc = AESUtil.encrypt(password);
		
		this.password = _pwd_enc==null ? password : _pwd_enc;
	}

	public String getSurname() {
		// lazy getter
		if (surnameDecrypted == null) {
			surnameDecrypted = AESUtil.decrypt(surname);
		}
		return surnameDecrypted == null ? surname : surnameDecrypted;
	}

	public void setSurname(String surname) {
		String encrypted = AESUtil.encrypt(surname);
		this.surname = encrypted==null ? surname : encrypted;
		this.surnameDecrypted = surname;
	}

	public String getEmail() {
		// lazy getter
		if (emailDecrypted == null) {
			emailDecrypted = AESUtil.decrypt(email);
		}
		return emailDecrypted == null ? email : emailDecrypted;
	}

	public void setEmail(String email) {
		String encrypted = AESUtil.encrypt(email);
		this.email = encrypted==null ? email : encrypted;
		this.emailDecrypted = email;
	}
	
	public Integer getRights() {
		return rights;
	}

	public void setRights(Integer rights) {
		this.rights = rights;
	}
	
	public Timestamp getLogin_time(){
		return this.login_time;
	}
	
	public void setLogin_time(Timestamp login_time){
		this.login_time = login_time;
	}
	
	public Timestamp getLast_password_change_time(){
		return this.last_password_change_time;
	}
	
	public void setLast_password_change_time(Timestamp last_password_change_time){
		this.last_password_change_time = last_password_change_time;
	}
	
	public boolean isPassword_change_request(){
		return this.password_change_request;
	}
	
	public void setPass_change_request(boolean password_change_request){
		this.password_change_request = password_change_request;
	}
	
	@Override
	public String toString() {
		// Uses the stored fields rather than the getters, so the output shows stored forms;
		// String.valueOf prints a null name as "null" instead of throwing.
		return new StringBuilder(String.valueOf(this.name)).append(" ").append(this.surname).append("[").append(this.login).append("]").toString();
	}

	public SmartAdminGroup getSmartAdminGroup() {
		return smartAdminGroup;
	}

	public void setSmartAdminGroup(SmartAdminGroup smartAdminGroup) {
		this.smartAdminGroup = smartAdminGroup;
	}

	public List<SmartUserGroup> getUserGroups() {
		return userGroups;
	}

	public void setUserGroups(List<SmartUserGroup> userGroups) {
		this.userGroups = userGroups;
	}

	public UserSelections getUserSelections() {
		return userSelections;
	}
	
	public void setUserSelections(UserSelections userSelections) {
		this.userSelections = userSelections;
	}
	
	public ObjectNode getAsJsonObjectNode() {
		ObjectMapper mapper = new ObjectMapper();	
		ObjectNode sc = mapper.createObjectNode();
		
		try {
			// An entity without an id, such as one not yet persisted, yields an empty JSON object.
			if(this.id == null){
				return sc;
			}

			sc.put("id", this.id);
			sc.put("name", this.getName());
			sc.put("login", this.getLogin());
			sc.put("surname", this.getSurname());
			// A null rights value becomes a JSON null through Jackson's boxed put.
			sc.put("rights", this.rights);
			sc.put("email", this.getEmail());
			sc.put("accessLocked", this.accessLocked);
			sc.put("failedLoginAttempts", this.failedLoginAttempts);
			if(this.lastFailedLoginAttempt != null) {
				// The failure time is written as epoch milliseconds, while the two timestamps
				// below are formatted strings in the JVM's default time zone.
				sc.put("lastFailedLoginAttempt", this.lastFailedLoginAttempt.getTime());
			}
			if(this.login_time != null){
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				sc.put("login_time", sdf.format(this.login_time));
			}
			if(this.last_password_change_time != null){
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				sc.put("last_password_change_time", sdf.format(this.last_password_change_time));
			}
			sc.put("password_change_request", this.password_change_request);
			if(this.userAccessLevel != null) {
				sc.set("userAccessLevel", this.userAccessLevel.getAsJsonObjectNode());
			}			
		}catch (Exception e) {
			// Any exception is only logged, and the node is returned with whatever fields were
			// already added.
			NmpLogManager.getLogManager().debugLog(e);
		}
		
		return sc;
	}
	
	public UserAccessLevel getUserAccessLevel() {
		return userAccessLevel;
	}
	
	public void setUserAccessLevel(UserAccessLevel userAccessLevel) {
		this.userAccessLevel = userAccessLevel;
	}

	public boolean isAccessLocked() {
		// A user counts as locked only when the flag is set and a failure time is recorded.
		if(!this.accessLocked || this.lastFailedLoginAttempt == null) {
			return false;
		}
		
		// Only admins get a timed unlock; a locked non-admin stays locked for as long as the flag
		// and the failure time remain set.
		boolean isAdmin = this.getUserAccessLevel() != null && UserAccessLevelsController.getUserAccessLevelsController().isAdmin(this.getUserAccessLevel().getName());
		if(isAdmin) {
			Interval interval = new Interval(this.lastFailedLoginAttempt.getTime(), new java.util.Date().getTime());
			UsersAccessConfiguration config = UsersAccessConfigController.getUsersAccessConfigController().getAccessConfiguration();
			// Milliseconds are truncated to whole seconds; with an admin lock time of 300, a
			// failure 300,999 ms ago gives 300 and stays locked, while 301,000 ms gives 301 and
			// unlocks.
			int intervalTime = (int) (interval.toDurationMillis() / 1000);
			if(intervalTime > config.getAdminsLockTime()) {
				// Calling isAccessLocked can therefore change state, because the expired lock is
				// cleared through UsersController before false is returned.
				UsersController.clearFailedAttempts(this);
				return false;
			}
			return true;
		}
		return true;
	}
	

	public void setAccessLocked(boolean accessLocked) {
		this.accessLocked = accessLocked;
	}
	
	public Date getLastFailedLoginAttempt() {
		return lastFailedLoginAttempt;
	}

	public void setLastFailedLoginAttempt(Date lastFailedLoginAttempt) {
		this.lastFailedLoginAttempt = lastFailedLoginAttempt;
	}

	public int getFailedLoginAttempts() {
		return failedLoginAttempts;
	}

	public void setFailedLoginAttempts(int failedLoginAttempts) {
		this.failedLoginAttempts = failedLoginAttempts;
	}

	@PostLoad
	public void postLoad() {
		// JPA calls this after loading, so each cached field is filled once through its getter
		// before the entity is used.
		if (loginDecrypted == null) {
			getLogin();
		}
		if (nameDecrypted == null) {
			getName();
		}
		if (surnameDecrypted == null) {
			getSurname();
		}
		if (emailDecrypted == null) {
			getEmail();
		}
	}

}

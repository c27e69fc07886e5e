package model;

// The handlers and Controller.setDispatcher pass this type around; nothing calls a member of it.
public class MessageDispatcher {
	
}

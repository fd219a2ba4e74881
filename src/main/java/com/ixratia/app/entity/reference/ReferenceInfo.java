/*
 * Groups two nested public-field holders: BpBean with a title and a value, and AssistantBean with
 * an avatar URL, a contact and two document strings.
 */
package com.ixratia.app.entity.reference;

public class ReferenceInfo {

    public BpBean bp;
    public AssistantBean assistant;

    public static class BpBean {
        public String title;
        public String value;
    }

    public static class AssistantBean {
        public String avatar_url;
        public String contact;
        public String document_01;
        public String document_02;
    }
}

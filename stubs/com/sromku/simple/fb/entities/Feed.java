// Stand-in for the Facebook sharing library: there is no sign-in here.
package com.sromku.simple.fb.entities;

public class Feed {

    private String message;

    public String getMessage() {
        return message;
    }

    public static class Builder {

        private final Feed feed = new Feed();

        public Builder setMessage(String message) {
            feed.message = message;
            return this;
        }

        /**
         * From here on each setter drops its value and only the message reaches build(), unlike
         * the library, whose Feed keeps name, caption, picture and link.
         */
        public Builder setName(String name) {
            return this;
        }

        public Builder setCaption(String caption) {
            return this;
        }

        public Builder setDescription(String description) {
            return this;
        }

        public Builder setPicture(String picture) {
            return this;
        }

        public Builder setLink(String link) {
            return this;
        }

        public Builder addProperty(String name, String value) {
            return this;
        }

        public Feed build() {
            return feed;
        }
    }
}

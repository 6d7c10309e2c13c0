package jp.co.valvilio.sdtd.mock;

import java.util.Collections;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Each Mock is defined by a Definition object providing title, description, possible values and internal matcher.
 */
public class MockDefinition {
	public final Map<String, String> valueList;
	public final String defaultValue;

	public static enum InputType {
		FREEINPUT,
		ENUMERATION,
	}
	
	/**
	 * Unique identifier for this specific Mock Definition.
	 */
	private final String id;

	/**
	 * Category this definition belongs to.
	 */
	private final String category;

	/**
	 * Human readable identifier for this specific Mock Definition.
	 */
	private final String title;

	/**
	 * Human readable description for this specific Mock Definition.
	 */
	private final String description;

	/**
	 * Matcher for incoming requests.
	 */
	private final RequestMatcher requestMatcher;

	/**
	 * Validators for Mock values
	 */
	private final InputValidator inputValidator;
	
	/**
	 * Possible InputType
	 */
	private final EnumSet<InputType> inputTypes;

	/**
	 * @param id
	 *            Unique id
	 * @param title
	 *            Human readable title
	 * @param description
	 *            Human readable descripton
	 * @param valueList
	 *            List of possible states. Provide null for free form input.
	 * @param requestMatcher
	 *            Matcher for incoming requests.
	 */
	public MockDefinition(String id, String category, String title, String description,
			Map<String, String> valueList, String defaultValue, RequestMatcher requestMatcher, InputValidator inputValidator, EnumSet<InputType> types) {
		this.id = id;
		this.category = category;
		this.title = title;
		this.description = description;
		// A null map stays null so callers can tell free-form input from an enumeration; a
		// non-null map is wrapped read-only, though later edits to the caller's map still show
		// through.
		this.valueList = (valueList == null ? null : Collections.unmodifiableMap(valueList));
		this.defaultValue = defaultValue;
		this.requestMatcher = requestMatcher;
		this.inputValidator = inputValidator;
		// The set is stored as given, so callers that change it later also change this definition.
		this.inputTypes = types;
	}

	public String getId() {
		return id;
	}
	
	public String getCategory() {
		return category;
	}

	public String getTitle() {
		return title;
	}

	public EnumSet<InputType> getInputTypes() {
		return inputTypes;
	}

	public String getDescription() {
		return description;
	}

	public Map<String, String> getValueList() {
		return valueList;
	}

	RequestMatcher getRequestMatcher() {
		return requestMatcher;
	}

	public InputValidator getInputValidator() {
		return inputValidator;
	}

	@Override
	public String toString() {
		return "[" + getCategory() + "] " + getId();
	}

	/* builder pattern */

	public static Builder builder(String id) {
		return new Builder(id);
	}

	/**
	 * Mutable holder for definition fields; every field is public and starts with a usable default
	 * except id, valueList and requestMatcher.
	 */
	public static class Builder {
		public final String id;
		public Map<String, String> valueList;
		public RequestMatcher requestMatcher;
		public String title = "Unknown Option";
		public String description = "";
		public String defaultValue = "- Default -";
		public String category = "Default";
		public InputValidator inputValidator = null;
		public Set<InputType> inputTypes = new HashSet<>();

		private Builder(String name) {
			this.id = name;
		}

		/**
		 * Keys keep insertion order, which is the order the values are listed in. A repeated key
		 * replaces its label without moving it.
		 */
		public final Builder putValue(String key, String label) {
			if (valueList == null) {
				valueList = new LinkedHashMap<String, String>();
			}
			valueList.put(key, label);
			// A null key marks the default entry: its label becomes defaultValue, replacing "-
			// Default -".
			if (key == null) {
				// using this label as default value
				this.defaultValue = label;
			}
			return this;
		}

		/**
		 * Creates the definition: defaultValue is the value shown while none is set.
		 */
		public MockDefinition build() {
			EnumSet<InputType> types = EnumSet.noneOf(InputType.class);
			types.addAll(inputTypes);
			return new MockDefinition(id, category, title, description, valueList, defaultValue,
					requestMatcher, inputValidator, types);
		}
	}

	/* internal type definitions */

	public interface RequestMatcher {
	}

	public interface InputValidator {
		/**
		 * Throws IllegalArgumentException, with the message to show, when the value is not valid.
		 */
		void validate(String value);
	}

}

/*
 * Defines the mock settings the app exposes, here a single staging entry, and hands them to
 * MockManager when constructed. The entry offers two values: null, labelled Production, and true,
 * labelled Staging. Its id matches the staging flag that MockModule queries. getDefinitions
 * returns the same list that the constructor filled.
 */
package jp.co.valvilio.shibuya.customer.app.common.mock;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import jp.co.valvilio.sdtd.mock.MockDefinition;
import jp.co.valvilio.sdtd.mock.MockManager;
import jp.co.valvilio.sdtd.mock.MockProvider;

/**
 * Provides the mock definitions, such as the environment switch.
 */
@Singleton
public class MockProviderGlobal implements MockProvider {

    final List<MockDefinition> definitions = new ArrayList<>();

    @Inject
    MockProviderGlobal() {

        MockDefinition.Builder builder = MockDefinition.builder("staging");
        builder.title = "Environment";
        builder.description = "Choose Environment";
        builder.category = "Environment";

        MockDefinition.Builder stagingBuilder = builder
                .putValue(null, "Production")
                .putValue("true", "Staging");

        // without an explicit input type, offer a choice when values exist, else free input
        if (stagingBuilder.inputTypes.size() == 0) {
            // With values present this becomes ENUMERATION, a choice between the entries. The step
            // also ensures that EnumSet.copyOf below gets at least one entry, which it needs when
            // given a collection that is not an EnumSet.
            stagingBuilder.inputTypes.add(stagingBuilder.valueList == null
                    ? MockDefinition.InputType.FREEINPUT
                    : MockDefinition.InputType.ENUMERATION);
        }

        definitions.add(new MockDefinition(stagingBuilder.id, stagingBuilder.category, stagingBuilder.title,
                stagingBuilder.description, stagingBuilder.valueList, stagingBuilder.defaultValue, stagingBuilder.requestMatcher,
                stagingBuilder.inputValidator, EnumSet.copyOf(stagingBuilder.inputTypes)));

        MockManager.createMockProvider(definitions);
    }

    @Override
    public List<MockDefinition> getDefinitions() {
        return definitions;
    }
}

UPDATE protected_object SET type = UPPER(type) WHERE type <> UPPER(type);

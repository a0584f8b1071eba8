UPDATE protected_object SET type = 'CONTAINER' WHERE type = 'DIRECTORY' AND external_source_id IS NOT NULL;
